// Stand-in for the V3D EQualOne SDK: marker interface of the SDK's result data contract.
package base.data.contract;

public interface CitiesContract {
}
