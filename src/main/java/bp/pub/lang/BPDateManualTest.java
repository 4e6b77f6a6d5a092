/*
 * Runs a sequence of console checks on BPDate built from yyyy-MM-dd strings: ordering, equality,
 * inclusive ranges, year/month/day extraction and null arguments. Each check uses a small local
 * assertion helper that throws AssertionError on the first mismatch. That error ends the run, so
 * later checks and the final message are skipped.
 */
package bp.pub.lang;

/**
 * Manual test runner for BPDate BUG fixes - no JUnit required
 */
public class BPDateManualTest {

    /**
     * The closing line prints only if every check returned without throwing.
     */
    public static void main(String[] args) {
        System.out.println("=== BPDate BUG Fix Test ===\n");
        
        testBefore();
        testAfter();
        testEquals();
        testBetween();
        testGetMethods();
        testNullHandling();
        
        System.out.println("\n=== All tests passed! ===");
    }

    private static void testBefore() {
        System.out.println("Testing before method:");
        BPDate date1 = new BPDate("2024-01-01");
        BPDate date2 = new BPDate("2024-01-02");
        
        // Both dates come from the string constructor using the default yyyy-MM-dd pattern.
        assertTrue(date1.before(date2), "2024-01-01 should be before 2024-01-02");
        assertFalse(date2.before(date1), "2024-01-02 should not be before 2024-01-01");
        
        System.out.println("PASS: before method works correctly\n");
    }

    private static void testAfter() {
        System.out.println("Testing after method:");
        BPDate date1 = new BPDate("2024-01-01");
        BPDate date2 = new BPDate("2024-01-02");
        
        assertTrue(date2.after(date1), "2024-01-02 should be after 2024-01-01");
        assertFalse(date1.after(date2), "2024-01-01 should not be after 2024-01-02");
        
        System.out.println("PASS: after method works correctly\n");
    }

    private static void testEquals() {
        System.out.println("Testing equals method:");
        BPDate date1 = new BPDate("2024-01-01");
        BPDate date2 = new BPDate("2024-01-01");
        
        // A BPDate argument selects the equals(BPDate) overload, which compares the underlying
        // Date values rather than using Object.equals.
        assertTrue(date1.equals(date2), "Same dates should be equal");
        assertFalse(date1.equals(new BPDate("2024-01-02")), "Different dates should not be equal");
        
        System.out.println("PASS: equals method works correctly\n");
    }

    private static void testBetween() {
        System.out.println("Testing between method:");
        BPDate date1 = new BPDate("2024-01-15");
        BPDate beginDate = new BPDate("2024-01-01");
        BPDate endDate = new BPDate("2024-01-31");
        
        assertTrue(date1.between(beginDate, endDate), "Date in range should return true");
        
        BPDate date2 = new BPDate("2024-02-01");
        assertFalse(date2.between(beginDate, endDate), "Date out of range should return false");
        
        // The boundary dates pass through the equals half of each inclusive test in between.
        assertTrue(new BPDate("2024-01-01").between(beginDate, endDate), "Boundary: begin date");
        assertTrue(new BPDate("2024-01-31").between(beginDate, endDate), "Boundary: end date");
        
        System.out.println("PASS: between method works correctly\n");
    }

    private static void testGetMethods() {
        System.out.println("Testing getVxxx methods:");
        BPDate date = new BPDate("2024-03-15");
        
        assertEquals("2024", date.getVYear(), "getVYear");
        // The month comes out zero-padded because the default pattern uses MM.
        assertEquals("03", date.getVMonth(), "getVMonth");
        assertEquals("15", date.getVDay(), "getVDay");
        assertEquals("2024-03", date.getVYearMonth(), "getVYearMonth");
        
        System.out.println("PASS: getVxxx methods work correctly\n");
    }

    private static void testNullHandling() {
        System.out.println("Testing null parameter handling:");
        BPDate date = new BPDate("2024-01-01");
        
        assertFalse(date.before(null), "before(null) should return false");
        assertFalse(date.after(null), "after(null) should return false");
        // A null literal resolves to the more specific equals(BPDate) overload, whose null check
        // returns false.
        assertFalse(date.equals(null), "equals(null) should return false");
        
        try {
            date.between(null, new BPDate("2024-01-31"));
            // The AssertionError is not an IllegalArgumentException, so it escapes the catch and
            // stops the run.
            throw new AssertionError("between with null should throw exception");
        } catch (IllegalArgumentException e) {
            System.out.println("PASS: between(null, ...) correctly throws IllegalArgumentException");
        }
        
        try {
            date.between(new BPDate("2024-01-01"), null);
            throw new AssertionError("between with null should throw exception");
        } catch (IllegalArgumentException e) {
            System.out.println("PASS: between(..., null) correctly throws IllegalArgumentException");
        }
        
        System.out.println("PASS: null parameter handling works correctly\n");
    }

    private static void assertTrue(boolean condition, String message) {
        if (!condition) {
            // Throwing an error rather than returning a flag makes any failure end main
            // immediately.
            throw new AssertionError("Assertion failed: " + message);
        }
    }

    private static void assertFalse(boolean condition, String message) {
        if (condition) {
            throw new AssertionError("Assertion failed: " + message);
        }
    }

    private static void assertEquals(Object expected, Object actual, String context) {
        // expected.equals is called, so the expected argument must be non-null.
        if (!expected.equals(actual)) {
            throw new AssertionError("Assertion failed for " + context + 
                ": expected " + expected + " but got " + actual);
        }
    }
}
