/*
 * Checks that the generated Manifest class gives the C2D_MESSAGE permission exactly this name.
 */
package biz.talnolix.pachinkomonster;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ManifestTest {

    @Test
    public void c2dMessagePermissionIsUsedAsItIs() {
        assertEquals("biz.talnolix.animon.permission.C2D_MESSAGE", Manifest.permission.C2D_MESSAGE);
    }
}
