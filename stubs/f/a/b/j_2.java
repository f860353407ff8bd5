// Stand-in for AdColony's interstitial (minified name): o() (show) does nothing but answer true.
package f.a.b;

public class j_2 {
    public boolean o() {
        return true;
    }
}
