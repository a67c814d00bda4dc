/*
 * Single-method callback taking a source, a kind, a boolean flag and a MapContainer.
 */
package androidx.lifecycle;

import ad.manager.MapContainer;

public interface f_2 {
    void a(m_2 source, g_2.b_2 kind, boolean flag, MapContainer container);
}
