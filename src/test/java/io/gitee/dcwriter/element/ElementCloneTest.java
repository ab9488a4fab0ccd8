/*
 * Checks that clone on table rows, cells, input fields, radio boxes and check boxes yields copies
 * whose changes leave the original untouched, including the ValueBinding, which each copy gets as
 * its own object.
 */
package io.gitee.dcwriter.element;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ElementCloneTest {

    @Test
    void copiesRowsAndCellsDeeplyAndBoxesWithTheirBinding() {
        XTextTableCell cell = new XTextTableCell(1);
        cell.getXElements().add(new XString("原文"));
        cell.setValueBinding(new ValueBinding("ds", "p"));
        XTextTableRow row = new XTextTableRow();
        row.getXElements().add(cell);

        // The row copy's cell and string are new objects, so editing the copy's text leaves the
        // original's 原文.
        XTextTableRow rowCopy = row.clone();
        ((XString) rowCopy.getXElements().get(0).getXElements().get(0)).setText("改");
        XTextTableCell cellCopy = cell.clone();
        cellCopy.getValueBinding().setDataSource("other");
        // Clearing the copy's list leaves the original with its one element, so the child list is
        // not shared.
        cellCopy.getXElements().clear();

        assertEquals("原文", ((XString) cell.getXElements().get(0)).getText());
        assertEquals("ds", cell.getValueBinding().getDataSource());
        assertEquals(1, cell.getXElements().size());
        // The int given to the constructor comes back as the string style index.
        assertEquals("1", cellCopy.getStyleIndex());

        XInputField field = new XInputField();
        field.setId("f");
        field.getXElements().add(new XString("v"));
        field.setValueBinding(new ValueBinding("ds", "p"));
        XInputField fieldCopy = field.clone();
        fieldCopy.getValueBinding().setBindingPath("other");
        assertEquals("p", field.getValueBinding().getBindingPath());
        assertEquals("f", fieldCopy.getId());
        // A cloned field keeps its id and its own binding, but its child list is null, while the
        // original still holds its one child.
        assertNull(fieldCopy.getXElements());
        assertEquals(1, field.getXElements().size());

        XTextRadioBox radio = new XTextRadioBox();
        radio.setCaption("是");
        radio.setValueBinding(new ValueBinding("ds", "p"));
        XTextRadioBox radioCopy = radio.clone();
        radioCopy.setCaption("否");
        assertEquals("是", radio.getCaption());
        assertNotSame(radio.getValueBinding(), radioCopy.getValueBinding());
        assertEquals("p", radioCopy.getValueBinding().getBindingPath());
        XTextCheckBox check = new XTextCheckBox();
        check.setChecked("true");
        assertEquals("true", check.clone().getChecked());
    }
}
