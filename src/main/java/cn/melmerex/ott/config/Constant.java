/*
 * Holds one process-wide flag that the detail and comment screens share.
 */
package cn.melmerex.ott.config;

public class Constant {
    /**
     * Kind of the detail page last opened: 1 for a programme, anything else for a live channel.
     * The detail pages set it; the comment screens read it to pick the video or live endpoints.
     */
    public static int DETAIL_TYPE = 1;
}
