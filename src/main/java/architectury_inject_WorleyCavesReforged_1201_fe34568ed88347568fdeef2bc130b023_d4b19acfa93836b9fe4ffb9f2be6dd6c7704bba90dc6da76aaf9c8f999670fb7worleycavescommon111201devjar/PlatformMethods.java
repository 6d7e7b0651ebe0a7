/*
 * Reports the platform target as the fixed string "fabric"; getCurrentTarget takes no input and
 * never varies.
 */
package architectury_inject_WorleyCavesReforged_1201_fe34568ed88347568fdeef2bc130b023_d4b19acfa93836b9fe4ffb9f2be6dd6c7704bba90dc6da76aaf9c8f999670fb7worleycavescommon111201devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
