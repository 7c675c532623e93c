package app.ads;

import c.d.b.b.a.r;

public class AdLoadListener extends r.a_2{
    /**
     * Overrides a() with an empty body, so that callback does nothing.
     */
    @Override
    public void a(){
    }
}
