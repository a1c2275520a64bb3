/*
 * Offers every Website constant in declaration order and returns the selection already typed as a
 * Website, without casts.
 */
package com.torvidex.dndbattle.view.comboboxes;

import com.torvidex.dndbattle.objects.enums.Website;

import javax.swing.JComboBox;

/**
 * The websites of the settings.
 */
public class WebsiteComboBox extends JComboBox<Website> {

    public WebsiteComboBox() {
        super(Website.values());
    }

    @Override
    public Website getSelectedItem() {
        return (Website) super.getSelectedItem();
    }
}
