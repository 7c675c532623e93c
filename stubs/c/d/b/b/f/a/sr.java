// Stand-in for Google Mobile Ads' internal ad loader builder (shrunk name).
package c.d.b.b.f.a;

import android.os.RemoteException;

public class sr {
    public final au setup = new au();

    public void N3(x80 nativeAdListener) throws RemoteException {
    }

    public void e1(mx options) throws RemoteException {
    }

    public void d1(qp adListener) throws RemoteException {
        setup.listener = adListener;
    }

    public zt b() throws RemoteException {
        return new zt(setup);
    }
}
