/*
 * Checks that both cell types encode each cell as the digit row times three plus column, and that
 * pattern strings under four cells count as too short.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.viyu.lockpattern.LockPatternView;
import com.viyu.lockpattern.LockpatternDotView;

import java.util.Arrays;

import org.junit.Test;

public class PatternRulesTest {

    @Test
    public void lineCellsGiveRowTimesThreePlusColumn() {
        // Cell (0,2) gives 0*3+2 = 2, so the diagonal and then the top-right corner yield 0482.
        assertEquals("0482", PatternUtils.patternToString(Arrays.asList(new LockPatternView.Cell(0, 0),
                new LockPatternView.Cell(1, 1), new LockPatternView.Cell(2, 2), new LockPatternView.Cell(0, 2))));
    }

    @Test
    public void dotCellsGiveRowTimesThreePlusColumn() {
        assertEquals("367", PatternUtils.dotPatternToString(Arrays.asList(new LockpatternDotView.Cell(1, 0),
                new LockpatternDotView.Cell(2, 0), new LockpatternDotView.Cell(2, 1))));
    }

    @Test
    public void fewerThanFourCellsIsTooShort() {
        // Three digits is the longest string still too short, and four passes.
        assertTrue(PatternStore.isTooShort("012"));
        assertFalse(PatternStore.isTooShort("0125"));
    }
}
