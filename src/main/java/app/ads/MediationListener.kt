/*
 * Implements o so that only callback a does work, calling z.j(); every other callback is empty.
 */
package app.ads

import f.g.c.y0.o
import f.g.c.z

class MediationListener : o {

    override fun a() {
        z.j()
    }
    override fun c(error: f.g.c.v0.b?) {}
    override fun a(error: f.g.c.v0.b?) {}
    override fun e() {}
    override fun c() {}
    override fun d() {}
    override fun g() {}
}
