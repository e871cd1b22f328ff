// Stands in for small-video-record's StringUtils (mabeijianxi.camera.util.StringUtils), not on the registry.
package mabeijianxi.camera.util;

public class StringUtils {
    /** null 或空串 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
