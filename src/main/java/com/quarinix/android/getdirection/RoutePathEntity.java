/*
 * Holds one route step as three strings: HTML instruction, duration text and distance value.
 * JSONBody in BjsDirectionsFragment fills one per directions step, and RouteDirectionAdapter reads
 * it for each row.
 */
package com.quarinix.android.getdirection;

class RoutePathEntity {
    private String html_instructions;
    private String durationtext;
    private String distancevalue;


    String getDurationtext() {
        return durationtext;
    }

    void setDurationtext(String durationtext) {
        this.durationtext = durationtext;
    }

    String getDistancevalue() {
        return distancevalue;
    }

    void setDistancevalue(String distancevalue) {
        this.distancevalue = distancevalue;
    }

    String getHtml_instructions() {
        return html_instructions;
    }

    void setHtml_instructions(String html_instructions) {
        this.html_instructions = html_instructions;
    }
}
