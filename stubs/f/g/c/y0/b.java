// Stand-in for IronSource's banner listener (minified name): e is loaded.
package f.g.c.y0;

public interface b {
    void a();

    void a(f.g.c.v0.b error);

    void b();

    void c();

    void d();

    void e();
}
