// Stand-in of the host platform.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String description, String resourceId, String systemType, Object... args) {
        // resourceId and systemType are ignored, and no localized text is looked up here.
        return args.length > 0 ? String.format(description, args) : description;
    }
}
