package unnamed;

public class JoinUtils2 {

    /**
     * Args alternate key and value: join(":", ";", "a", 1, "b", 2) gives "a:1;b:2;". Null args
     * gives null.
     */
    public static String join(String next, String prev, Object... args) {
        if (args == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for(int i = 0, len = args.length; i < len;) {
            sb.append(args[i]);
            if (++i < len) {
                sb.append(next).append(args[i++]).append(prev);
            }
        }
        return sb.toString();
    }
}
