/*
 * Builds components for a dependency container, choosing by kind. Kind 0 assembles a
 * HeartBeatController from the container's Context, the app instance's persistence key, every
 * entry registered under the SharedFunctions key, a UserAgentSource provider and the Executor
 * qualified by the stored key. Any other kind hands that key and the container to
 * FirebaseMessagingRegistrar.
 */
package app.heartbeat;

import android.content.Context;

import app.components.InstanceFactory;
import app.components.QualifiedKey;
import app.container.DependencyContainer;
import app.core.AppInstance;
import app.dashboard2.UserAgentSource;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import java.util.concurrent.Executor;

public final class ComponentFactory implements InstanceFactory {
    public final int kind;
    /**
     * Serves as the executor qualifier for kind 0 and as the argument passed to the registrar for
     * other kinds.
     */
    public final QualifiedKey registrar;

    public ComponentFactory(QualifiedKey key, int kind) {
        this.kind = kind;
        this.registrar = key;
    }

    @Override
    public final Object create(DependencyContainer container) {
        switch (this.kind) {
            case 0:
                return new HeartBeatController((Context) container.get(Context.class), ((AppInstance) container.get(AppInstance.class)).getPersistenceKey(), container.getAll(QualifiedKey.of(SharedFunctions.class)), container.getProvider(UserAgentSource.class), (Executor) container.getQualified(this.registrar));
            default:
                return FirebaseMessagingRegistrar.a(this.registrar, container);
        }
    }
}
