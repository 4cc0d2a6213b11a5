/*
 * Event object carrying one result string, set in the constructor and never changed.
 */
package cn.melmerex.ott.bean;

public class PayResultEventBean {
    private String result;

    public PayResultEventBean(String result){
        this.result = result;
    }

    public String getResult(){
        return this.result;
    }
}
