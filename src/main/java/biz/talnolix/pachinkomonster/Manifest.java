/*
 * Exposes a single permission name as a string constant, nested under permission.
 */
package biz.talnolix.pachinkomonster;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "biz.talnolix.animon.permission.C2D_MESSAGE";
    }
}
