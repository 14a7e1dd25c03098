/*
 * Callbacks for the clickChoosy and clickSearch toolbar actions.
 */
package com.mitator.signstandardsdk.base.window.toolbar;

public interface IToolbarHome {

    void clickChoosy();
    void clickSearch();

}
