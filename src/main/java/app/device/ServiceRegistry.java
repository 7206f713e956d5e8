/*
 * Builds one DeviceComponent and passes that same instance to a new DeviceInfoProvider, exposing
 * both as final fields.
 */
package app.device;

public final class ServiceRegistry {
    public final DeviceComponent component;
    public final DeviceInfoProvider service;

    public ServiceRegistry() {
        DeviceComponent componentWrapper = new DeviceComponent();
        this.component = componentWrapper;
        this.service = new DeviceInfoProvider(componentWrapper);
    }
}
