// Stand-in for IronSource's interstitial listener (minified name): a is ready.
package f.g.c.y0;

public interface o {
    void a();

    void c(f.g.c.v0.b error);

    void a(f.g.c.v0.b error);

    void e();

    void c();

    void d();

    void g();
}
