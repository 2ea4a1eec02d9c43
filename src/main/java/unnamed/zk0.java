/*
 * Handler whose m looks up a child with bl0.U(k) and offers it to i.d0 along with j and l. If
 * there is no child or d0 returns false, it calls j.b.d with an mt0 and tries once more.
 */
package unnamed;

public final class zk0 extends xk0 {
    public final bl0 i;
    public final al0 j;
    public final sl k;
    public final Object l;

    public zk0(bl0 i, al0 j, sl k, Object l) {
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
    }

    @Override
    public final void m(Throwable cause) {
        sl nextChild = bl0.U(this.k);
        if (nextChild == null || !this.i.d0(this.j, nextChild, this.l)) {
            // A second failure ends in passing i.H(j, l) to i.y; a first success returns at once.
            this.j.b.d(new mt0(2), 2);
            nextChild = bl0.U(this.k);
            if (nextChild == null || !this.i.d0(this.j, nextChild, this.l)) {
                this.i.y(this.i.H(this.j, this.l));
                return;
            }
        }
    }

    @Override
    public final boolean l() {
        return false;
    }
}
