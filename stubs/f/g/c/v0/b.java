// Stand-in for IronSource's error (minified name).
package f.g.c.v0;

public class b {
}
