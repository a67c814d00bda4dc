/*
 * Component factory that picks one of two registrar helpers by an integer kind. The two shared
 * instances cover kind 0 and kind 1, and create passes the container straight to the chosen
 * helper.
 */
package app.registrar;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import components.ComponentContainer;
import components.ComponentFactory;

public final class RegistrarFactory implements ComponentFactory {
    public static final RegistrarFactory transport = new RegistrarFactory(0);
    public static final RegistrarFactory installations = new RegistrarFactory(1);
    public final int kind;

    public RegistrarFactory(int n) {
        this.kind = n;
    }

    @Override
    public final Object create(ComponentContainer container) {
        switch (this.kind) {
            case 0: {
                return TransportRegistrar.a(container);
            }
            // Any kind other than 0, not only 1, falls through to the installations helper.
            default: {
                return FirebaseInstallationsRegistrar.a(container);
            }
        }
    }
}
