/*
 * Offers every Size constant in declaration order and returns the selection already typed as a
 * Size.
 */
package com.torvidex.dndbattle.view.comboboxes;

import com.torvidex.dndbattle.objects.enums.Size;

import javax.swing.JComboBox;

/**
 * The sizes of a creature.
 */
public class SizeComboBox extends JComboBox<Size> {

    public SizeComboBox() {
        super(Size.values());
    }

    @Override
    public Size getSelectedItem() {
        return (Size) super.getSelectedItem();
    }
}
