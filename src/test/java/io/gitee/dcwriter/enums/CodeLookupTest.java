/*
 * Checks the int-code lookups of ExpressionStyleEnum and InputFieldEditStyle in two packages.
 * valueOf throws IllegalArgumentException for an unknown code, while resolve returns null. Both
 * versions map every code to a constant of the same name.
 */
package io.gitee.dcwriter.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class CodeLookupTest {

    @Test
    void looksUpConstantsByCodeInBothVersions() {
        // Expression style codes cover at least 1 to 19, and 0 and 20 are unknown.
        assertEquals(ExpressionStyleEnum.FourValuesGeneral, ExpressionStyleEnum.valueOf(1));
        assertEquals(ExpressionStyleEnum.StrabismusSymbol, ExpressionStyleEnum.resolve(19));
        assertNull(ExpressionStyleEnum.resolve(0));
        assertThrows(IllegalArgumentException.class, () -> ExpressionStyleEnum.valueOf(20));
        assertEquals(InputFieldEditStyle.Text, InputFieldEditStyle.valueOf(0));
        assertNull(InputFieldEditStyle.resolve(7));
        assertThrows(IllegalArgumentException.class, () -> InputFieldEditStyle.valueOf(-1));
        // Each constant's code, looked up in the element package's enum, must give the same name.
        for (ExpressionStyleEnum style : ExpressionStyleEnum.values()) {
            assertEquals(style.name(), io.gitee.dcwriter.element.ExpressionStyleEnum.valueOf(style.getValue()).name());
        }
        for (InputFieldEditStyle style : InputFieldEditStyle.values()) {
            assertEquals(style.name(), io.gitee.dcwriter.element.InputFieldEditStyle.resolve(style.getValue()).name());
        }
        assertThrows(IllegalArgumentException.class, () -> io.gitee.dcwriter.element.ExpressionStyleEnum.valueOf(0));
        assertNull(io.gitee.dcwriter.element.InputFieldEditStyle.resolve(7));
    }
}
