// Stand-in of the host platform.
package kd.tmc.fbp.common.enums;

public enum BankFuncEnum {
    QUERY("query");

    private final String value;

    BankFuncEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
