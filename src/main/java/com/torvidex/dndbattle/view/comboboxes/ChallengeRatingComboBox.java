/*
 * Offers every ChallengeRating constant in declaration order and returns the selection already
 * typed as a ChallengeRating, so callers need no cast.
 */
package com.torvidex.dndbattle.view.comboboxes;

import com.torvidex.dndbattle.objects.enums.ChallengeRating;

import javax.swing.JComboBox;

/**
 * The challenge ratings, from 0 to 30.
 */
public class ChallengeRatingComboBox extends JComboBox<ChallengeRating> {

    public ChallengeRatingComboBox() {
        super(ChallengeRating.values());
    }

    @Override
    public ChallengeRating getSelectedItem() {
        return (ChallengeRating) super.getSelectedItem();
    }
}
