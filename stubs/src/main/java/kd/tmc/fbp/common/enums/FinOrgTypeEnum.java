// Stand-in of the host platform.
package kd.tmc.fbp.common.enums;

public enum FinOrgTypeEnum {
    CLEARINGHOUSE("clearinghouse");

    private final String value;

    FinOrgTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
