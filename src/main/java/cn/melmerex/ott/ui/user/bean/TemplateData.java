/*
 * Groups seven Template values, one per named message kind: reservation before and at start,
 * coupons in, VIP expiring and expired, review and reply. Each has a plain getter and setter.
 */
package cn.melmerex.ott.ui.user.bean;

public class TemplateData {
    /**
     * Every slot starts null and stays null until its setter is called, so a caller reading any
     * slot must handle null.
     */
    private Template rese_before;
    private Template rese_start;
    private Template coupons_in;
    private Template vip_expire;
    private Template vip_expired;
    private Template review;
    private Template reply;

    public Template getRese_before() {
        return rese_before;
    }

    public void setRese_before(Template rese_before) {
        this.rese_before = rese_before;
    }

    public Template getRese_start() {
        return rese_start;
    }

    public void setRese_start(Template rese_start) {
        this.rese_start = rese_start;
    }

    public Template getCoupons_in() {
        return coupons_in;
    }

    public void setCoupons_in(Template coupons_in) {
        this.coupons_in = coupons_in;
    }

    public Template getVip_expire() {
        return vip_expire;
    }

    public void setVip_expire(Template vip_expire) {
        this.vip_expire = vip_expire;
    }

    public Template getVip_expired() {
        return vip_expired;
    }

    public void setVip_expired(Template vip_expired) {
        this.vip_expired = vip_expired;
    }

    public Template getReview() {
        return review;
    }

    public void setReview(Template review) {
        this.review = review;
    }

    public Template getReply() {
        return reply;
    }

    public void setReply(Template reply) {
        this.reply = reply;
    }
}
