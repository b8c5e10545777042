// Stand-in of the host platform.
package kd.bos.servicehelper.org.model;

public enum OrgViewTypeEnum {
    IS_BANKROLL("bankroll");

    private final String viewType;

    OrgViewTypeEnum(String viewType) {
        this.viewType = viewType;
    }

    public String getViewType() {
        return viewType;
    }
}
