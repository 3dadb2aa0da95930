package app.media.io;

public class NumberUtil {
    /**
     * Euclid's algorithm, e.g. gcd(48, 18) = 6. If b <= 0, returns a unchanged.
     */
    public static long gcd(long a, long b){
        while(b > 0){
            long t = b;
            b = a % b;
            a = t;
        }
        return a;
    }
}
