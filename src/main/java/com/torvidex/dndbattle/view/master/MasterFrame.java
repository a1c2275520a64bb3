/*
 * Builds the game master's main window from three tabs: a character browser, an encounter
 * calculator and a settings panel. On the first tab, the class picker chooses which list model
 * from EncounterCalculator fills the character list. Selecting a character rebuilds the editor
 * area on the right. The New button creates a character, registers it with Characters, appends it
 * to the list model and selects it, which opens its editor through the selection listener.
 */
package com.torvidex.dndbattle.view.master;

import com.torvidex.dndbattle.objects.ICharacter;
import com.torvidex.dndbattle.objects.impl.AbstractCharacter;
import com.torvidex.dndbattle.objects.impl.character.Monster;
import com.torvidex.dndbattle.objects.impl.character.Player;
import com.torvidex.dndbattle.utils.Characters;
import com.torvidex.dndbattle.utils.Settings;
import com.torvidex.dndbattle.view.comboboxes.ClassComboBox;
import com.torvidex.dndbattle.view.master.character.CharacterPanel;
import com.torvidex.dndbattle.view.master.encounter.EncounterCalculator;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The game master's window: the characters with their editor, the encounter calculator and the
 * settings.
 */
public class MasterFrame extends JFrame {

    public MasterFrame() {
        initComponents();
    }

    private void initComponents() {
        tpMain = new JTabbedPane();
        pCharacters = new JPanel();
        pCharacterList = new JPanel();
        cbClass = new ClassComboBox();
        spCharacters = new JScrollPane();
        lCharacters = new JList<>();
        bNew = new JButton();
        pCharacter = new JPanel();

        setTitle(Settings.getInstance().getProperty("gui.master.title", "Master"));
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        pCharacters.setLayout(new BorderLayout(5, 5));
        pCharacterList.setLayout(new BorderLayout(0, 5));

        cbClass.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cbClassItemStateChanged(evt);
            }
        });
        pCharacterList.add(cbClass, BorderLayout.NORTH);

        // The list starts on the Player model because Player is the first item added to the class
        // picker, so the picker and the list agree before any event fires.
        lCharacters.setModel(EncounterCalculator.getListModel(Player.class));
        lCharacters.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent evt) {
                lCharactersValueChanged(evt);
            }
        });
        spCharacters.setViewportView(lCharacters);
        pCharacterList.add(spCharacters, BorderLayout.CENTER);

        bNew.setText("New");
        bNew.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bNewActionPerformed(evt);
            }
        });
        pCharacterList.add(bNew, BorderLayout.SOUTH);

        pCharacters.add(pCharacterList, BorderLayout.WEST);
        pCharacter.setLayout(new BorderLayout());
        pCharacters.add(pCharacter, BorderLayout.CENTER);

        tpMain.addTab("Characters", pCharacters);
        tpMain.addTab("Encounter", new EncounterCalculator());
        tpMain.addTab("Settings", new SettingsPanel());
        getContentPane().add(tpMain, BorderLayout.CENTER);

        // Room for the character editor, which is larger than the other tabs.
        setSize(1280, 860);
        // With a null component, the window is centred on the screen.
        setLocationRelativeTo(null);
    }

    private void cbClassItemStateChanged(ItemEvent evt) {
        // A change of choice fires DESELECTED for the old item as well as SELECTED for the new
        // one; acting on SELECTED alone swaps the model once.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            // The cast is needed because ClassComboBox does not override getSelectedItem.
            // JList.setModel also clears the selection, so the editor area empties through
            // lCharactersValueChanged.
            lCharacters.setModel(EncounterCalculator.getListModel((Class<? extends ICharacter>) cbClass.getSelectedItem()));
        }
    }

    /**
     * Shows the editor of the selected character, or none.
     */
    private void lCharactersValueChanged(ListSelectionEvent evt) {
        // While the user drags across the list, events arrive with the adjusting flag set;
        // skipping them builds one editor per final selection instead of one per row passed.
        if (evt.getValueIsAdjusting()) {
            return;
        }
        // The old editor is removed first, so at most one CharacterPanel is ever shown, and a
        // cleared selection leaves the area empty.
        pCharacter.removeAll();
        ICharacter selectedValue = lCharacters.getSelectedValue();
        if (selectedValue != null) {
            pCharacter.add(new CharacterPanel((AbstractCharacter) selectedValue), BorderLayout.CENTER);
        }
        // Swing does not lay out or redraw a visible container by itself after its children
        // change, so the new editor would not appear without these two calls.
        pCharacter.revalidate();
        pCharacter.repaint();
    }

    /**
     * Asks a name and adds a character of the selected class. A cancelled or empty name adds
     * nothing.
     */
    private void bNewActionPerformed(ActionEvent evt) {
        String name = JOptionPane.showInputDialog(this, "What is the name of the character?", "New character", JOptionPane.QUESTION_MESSAGE);
        if (name == null || name.isEmpty()) {
            return;
        }
        // Anything other than Monster, including a null selection, produces a Player.
        AbstractCharacter character = cbClass.getSelectedItem() == Monster.class ? new Monster(name) : new Player(name);
        Characters.getInstance().add(character);
        ((DefaultListModel<ICharacter>) lCharacters.getModel()).addElement(character);
        // Selecting the new entry fires lCharactersValueChanged, which opens its editor; the true
        // argument scrolls the list so the entry is visible.
        lCharacters.setSelectedValue(character, true);
    }

    private JButton bNew;
    private ClassComboBox cbClass;
    private JList<ICharacter> lCharacters;
    private JPanel pCharacter;
    private JPanel pCharacterList;
    private JPanel pCharacters;
    private JScrollPane spCharacters;
    private JTabbedPane tpMain;
}
