// Stand-in for AdColony's zone (minified name), passed when a request is not filled.
package f.a.b;

public class o {
}
