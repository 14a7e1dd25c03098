/*
 * Holds one record as ten String fields named in snake_case, with getters and setters that keep
 * the underscores, such as getFund_code for fund_code. No value is checked or converted, so each
 * field starts as null and holds whatever its setter last received. toString prints all fields in
 * declaration order, each quoted.
 */
package com.pelranor.tianlang.bean;

public class MineBacklogNewBean {

    private String fund_busin_code;
    private String fund_code;
    private String fund_name;
    private String fund_risk_str;
    private String allot_no;
    private String todo_serial_no;
    private String content;
    private String warning_type;
    /**
     * btn_go and btn_end are plain Strings, not flags, so code reading them must compare text and
     * allow for null.
     */
    private String btn_go;
    private String btn_end;


    public String getAllot_no() {
        return allot_no;
    }

    public String getBtn_end() {
        return btn_end;
    }

    public String getBtn_go() {
        return btn_go;
    }

    public String getContent() {
        return content;
    }

    public String getFund_busin_code() {
        return fund_busin_code;
    }

    public String getFund_code() {
        return fund_code;
    }

    public String getFund_name() {
        return fund_name;
    }

    public String getFund_risk_str() {
        return fund_risk_str;
    }

    public String getTodo_serial_no() {
        return todo_serial_no;
    }

    public String getWarning_type() {
        return warning_type;
    }

    public void setAllot_no(String allot_no) {
        this.allot_no = allot_no;
    }

    public void setBtn_end(String btn_end) {
        this.btn_end = btn_end;
    }

    public void setBtn_go(String btn_go) {
        this.btn_go = btn_go;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFund_busin_code(String fund_busin_code) {
        this.fund_busin_code = fund_busin_code;
    }

    public void setFund_code(String fund_code) {
        this.fund_code = fund_code;
    }

    public void setFund_name(String fund_name) {
        this.fund_name = fund_name;
    }

    public void setFund_risk_str(String fund_risk_str) {
        this.fund_risk_str = fund_risk_str;
    }

    public void setTodo_serial_no(String todo_serial_no) {
        this.todo_serial_no = todo_serial_no;
    }

    public void setWarning_type(String warning_type) {
        this.warning_type = warning_type;
    }

    @Override
    public String toString() {
        // fund_busin_code comes first and btn_end last, as in the declarations. A null field shows
        // as 'null' in quotes, the same as the text null.
        return "MineBacklogNewBean{" +
                "fund_busin_code='" + fund_busin_code + '\'' +
                ", fund_code='" + fund_code + '\'' +
                ", fund_name='" + fund_name + '\'' +
                ", fund_risk_str='" + fund_risk_str + '\'' +
                ", allot_no='" + allot_no + '\'' +
                ", todo_serial_no='" + todo_serial_no + '\'' +
                ", content='" + content + '\'' +
                ", warning_type='" + warning_type + '\'' +
                ", btn_go='" + btn_go + '\'' +
                ", btn_end='" + btn_end + '\'' +
                '}';
    }
}
