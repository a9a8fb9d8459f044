/*
 * Adds validity and last_update strings to the rs and desc inherited from ModelClassRoffer, so one
 * object carries all four, each null until set.
 */
package com.mobile.bonrix.flyrecharge.model;

// A plan: an offer with its validity
public class ModelPlanSub extends ModelClassRoffer {

    private String validity;
    private String last_update;

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }
}
