// Stand-in for Google Mobile Ads' AdError (shrunk name).
package c.d.b.b.a;

public class a_2 {
}
