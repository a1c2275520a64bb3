/*
 * Lets the user choose which kind of character, Player or Monster, a list shows or a new character
 * becomes. A custom renderer labels each entry with the class's simple name.
 */
package com.torvidex.dndbattle.view.comboboxes;

import com.torvidex.dndbattle.objects.ICharacter;
import com.torvidex.dndbattle.objects.impl.character.Monster;
import com.torvidex.dndbattle.objects.impl.character.Player;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * The classes of character, Player first, shown by their simple names.
 */
public class ClassComboBox extends JComboBox<Class<? extends ICharacter>> {

    public ClassComboBox() {
        addItem(Player.class);
        addItem(Monster.class);
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Class.toString would show "class" followed by the fully qualified name; any
                // value that is not a Class, such as null when nothing is selected, passes through
                // unchanged.
                Object text = value instanceof Class ? ((Class<?>) value).getSimpleName() : value;
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
    }
}
