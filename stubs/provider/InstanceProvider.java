// Stand-in for gson's internal instance provider handed to the constructor holder (only passed on).
package provider;

public interface InstanceProvider {
}
