/*
 * Decides whether one row satisfies a parsed WHERE clause. Parallel per-condition lists describe
 * each comparison: operand type, where each operand comes from, operator code and any function
 * code. checkWHERECondition reads the row's fields from partOfStringTwo, or computed values from
 * alsSelectColumnMathExprCalcResult, and records one boolean per condition in
 * bWhereOperationLogicalResult. It then evaluates the postfix sequence in PolSeqWhere1 on the
 * BoolStackWhere stack to get the final answer. The lists, the row, the constants and the postfix
 * sequence must all be set before the call, and most working values are instance fields that each
 * call overwrites.
 */
package atabase.yuri;
import java.util.ArrayList;
import java.util.List;

public class ParseSQL {
    /**
     * Lowercase type names, matched against each condition's lowercased operand type to choose
     * integer, floating or text comparison.
     */
    private static String Sdate = "date";
    private static String Sint = "int";
    private static String Snumeric = "numeric";
    private static String Spicture = "picture";
    private static String Stime = "time";
    private static String Svarchar = "varchar";
    /**
     * Never assigned here, so it keeps the Java default of 0 and serves as the starting index of
     * every loop in the method.
     */
    private static int iZero;
    /**
     * A single quote character, used to wrap slices cut by function codes so the shared quote
     * stripping removes it again afterwards.
     */
    private static String sComma = "'";
    /**
     * Start (inclusive) and end (exclusive) substring offsets chosen by function codes 12 to 17;
     * as fields they keep their values from one condition to the next.
     */
    int iFF;
    int iTT;
    /**
     * Working copies for the condition being evaluated, loaded from the parallel lists at the top
     * of each loop pass.
     */
    String WHERE_LEFT_OPERAND;
    String TYPEofWHERE_LEFT_OPERAND;
    String WHERE_RIGHT_OPERAND;
    boolean WHERE_LEFT_OPERAND_IS_CONSTANT;
    /**
     * For operators 9 and 10, the first and last indices (both inclusive) into
     * lInBetweenConstantValue, parsed from the right operand and right-table strings.
     */
    int iFrom;
    int iTo;
    boolean bFound;
    int iLeft;
    int iRight;
    String sLeft;
    String sRight;
    double fLeft;
    double fRight;
    /**
     * Row-side value of the left operand: a computed expression result when the math field index
     * is nonnegative, otherwise a field of partOfStringTwo; it is loaded even when the left
     * operand is a constant but is then unused.
     */
    String stringPart;
    String WHERE_RIGHT_OPERAND_TABLE;
    int iTemp;
    /**
     * Current row split into field strings and indexed through the left and right operand index
     * lists; an empty array makes the whole check return false.
     */
    String[] partOfStringTwo;
    boolean bData;
    /**
     * Scratch copy of PolSeqWhere1 in which condition indices are replaced by -1 or -2; it must
     * hold at least iPSWhereLen + 1 entries.
     */
    int[] PolSeqWhere2;
    /**
     * Number of conditions; every parallel list below needs at least this many entries.
     */
    int lWhereOperationCount;
    /**
     * Parallel lists indexed by condition number; a 1 in an IsConst list means the operand text
     * itself is the value rather than a row field.
     */
    private List<String> lWhereOperationOperandLeft;
    private List<Integer> iWhereOperationOperandLeftIsConst;
    private List<Integer> lWhereOperationOperandLeftIndex;
    private List<String> lWhereOperationOperandLeftType;
    /**
     * Function code per condition; for a row-field operand, codes 12 to 17 take a fixed slice of
     * the field and other codes use the whole field.
     */
    private List<Integer> iWhereOperationLeftOperandFunction;
    /**
     * When nonnegative, an index into alsSelectColumnMathExprCalcResult that replaces the row
     * field as the left operand source.
     */
    private List<Integer> iWhereOperationLeftMathFieldIndex;
    /**
     * Operator codes: 0 to 5 are equal, not equal, greater, less, greater-or-equal, less-or-equal;
     * 6 to 8 are contains, startsWith and endsWith for text types; 9 tests membership in a
     * constant range; 10 is an inclusive bounds test.
     */
    private List<Integer> iWhereOperationOperator;
    private List<String> lWhereOperationOperandRight;
    /**
     * For operators 9 and 10 this holds the end index into lInBetweenConstantValue rather than a
     * table name.
     */
    private List<String> lWhereOperationOperandRightTable;
    private List<Integer> iWhereOperationOperandRightIsConst;
    private List<Integer> lWhereOperationOperandRightIndex;
    private List<Integer> iWhereOperationRightOperandFunction;
    /**
     * One result slot per condition, overwritten by each call; because only set is used, it must
     * already have lWhereOperationCount entries.
     */
    private List<Boolean> bWhereOperationLogicalResult;
    /**
     * Operand stack for the postfix evaluation; iBSWhereLen is the index of its top and -1 means
     * empty.
     */
    boolean[] BoolStackWhere;
    int iBSWhereLen;
    /**
     * Index of the last entry in the postfix sequence, so the loops run up to it inclusively.
     */
    int iPSWhereLen;
    /**
     * Postfix sequence: nonnegative entries are condition indices, and -34, -35 and -36 combine
     * stack values with AND, OR and NOT; it is never modified here, so it can be reused for every
     * row.
     */
    int[] PolSeqWhere1;
    /**
     * Constants for operators 9 and 10, addressed by the index range carried in the right operand
     * fields.
     */
    private List<String> lInBetweenConstantValue;
    /**
     * Values of computed select expressions for the current row, read when a condition's math
     * field index is nonnegative.
     */
    ArrayList<String> alsSelectColumnMathExprCalcResult;

    // Evaluates the WHERE clause: compares the operands of each condition, stores the results,
    // and then folds them through the postfix sequence into a single boolean.
    boolean checkWHERECondition() {
        // With no conditions every row passes.
        if (this.lWhereOperationCount == 0) {
            return true;
        }
        // A row with no fields cannot be compared, so it is rejected before any list is read.
        if (this.partOfStringTwo.length == 0) {
            return false;
        }
        // First pass: evaluate each condition on its own and store its boolean at the same index.
        for (int iZero = ParseSQL.iZero; iZero < this.lWhereOperationCount; iZero += 1) {
            this.TYPEofWHERE_LEFT_OPERAND = this.lWhereOperationOperandLeftType.get(iZero).toLowerCase();
            this.WHERE_LEFT_OPERAND_IS_CONSTANT = this.iWhereOperationOperandLeftIsConst.get(iZero) == 1;
            this.WHERE_LEFT_OPERAND = this.lWhereOperationOperandLeft.get(iZero);
            this.WHERE_RIGHT_OPERAND = this.lWhereOperationOperandRight.get(iZero);
            if (this.iWhereOperationLeftMathFieldIndex.get(iZero) >= 0) {
                this.stringPart = this.alsSelectColumnMathExprCalcResult.get(this.iWhereOperationLeftMathFieldIndex.get(iZero));
            } else {
                this.stringPart = this.partOfStringTwo[this.lWhereOperationOperandLeftIndex.get(iZero)];
            }
            this.WHERE_RIGHT_OPERAND_TABLE = this.lWhereOperationOperandRightTable.get(iZero);
            // Operator 9 is true when the left value equals any constant from iFrom to iTo
            // inclusive. Example: iFrom 2 and iTo 4 with constants x, y, z at those indices match
            // a left value of y.
            if (this.iWhereOperationOperator.get(iZero) == 9) {
                this.iFrom = StrToInt(this.WHERE_RIGHT_OPERAND);
                this.iTo = StrToInt(this.WHERE_RIGHT_OPERAND_TABLE);
                if (this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Sint)) {
                    if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                        this.iLeft = StrToInt(this.WHERE_LEFT_OPERAND);
                    } else {
                        this.iLeft = StrToInt(this.stringPart);
                    }
                    this.bFound = false;
                    for (int iFrom2 = this.iFrom; iFrom2 <= this.iTo; iFrom2 += 1) {
                        // The integer is compared through its decimal text, so a constant only
                        // matches when it is written in plain decimal form.
                        if (this.lInBetweenConstantValue.get(iFrom2).contentEquals(String.valueOf(this.iLeft))) {
                            this.bFound = true;
                            break;
                        }
                    }
                    this.bWhereOperationLogicalResult.set(iZero, this.bFound);
                } else if (this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Spicture) ||
                        this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Svarchar)) {
                    if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                        this.sLeft = this.WHERE_LEFT_OPERAND;
                    } else {
                        this.sLeft = this.stringPart;
                    }
                    // A quoted value loses its first and last character, so 'abc' becomes abc and
                    // can match unquoted constants.
                    if (this.sLeft.startsWith("'")) {
                        this.sLeft = this.sLeft.substring(1, this.sLeft.length() - 1);
                    }
                    this.bFound = false;
                    for (int iFrom3 = this.iFrom; iFrom3 <= this.iTo; iFrom3 += 1) {
                        if (this.lInBetweenConstantValue.get(iFrom3).contentEquals(this.sLeft)) {
                            this.bFound = true;
                            break;
                        }
                    }
                    this.bWhereOperationLogicalResult.set(iZero, this.bFound);
                } else if (this.TYPEofWHERE_LEFT_OPERAND.toLowerCase().contentEquals(Sdate) ||
                        this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Stime)) {
                    // Function codes 11 to 16 are handled here: for a row field, 12 to 16 cut a
                    // fixed slice and 11 keeps the whole value; constants are always used as
                    // written.
                    if (this.iWhereOperationLeftOperandFunction.get(iZero) >= 11 &&
                            this.iWhereOperationLeftOperandFunction.get(iZero) <= 16) {
                        this.iTemp = this.iWhereOperationLeftOperandFunction.get(iZero);
                        if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                            this.sLeft = this.WHERE_LEFT_OPERAND;
                        } else if (this.iTemp > 11) {
                            // Example: with stringPart 'ABCDEFGHIJK' (quotes included), code 12
                            // takes offsets 1 to 5 and gives ABCD, and code 13 takes 6 to 8 and
                            // gives FG; offset 1 skips the opening quote.
                            switch (this.iTemp) {
                                case 12:
                                    this.iFF = 1;
                                    this.iTT = 5;
                                    break;
                                case 13:
                                    this.iFF = 6;
                                    this.iTT = 8;
                                    break;
                                case 14:
                                    this.iFF = 9;
                                    this.iTT = 11;
                                    break;
                                case 15:
                                    this.iFF = 1;
                                    this.iTT = 3;
                                    break;
                                case 16:
                                    this.iFF = 4;
                                    this.iTT = 6;
                                    break;
                                case 17:
                                    this.iFF = 7;
                                    this.iTT = 9;
                                    break;
                            }
                            // The slice is quoted again so that the stripping step below treats it
                            // like any other quoted value.
                            this.sLeft = sComma + this.stringPart.substring(this.iFF, this.iTT) +
                                    sComma;
                        } else {
                            this.sLeft = this.stringPart;
                        }
                    } else {
                        if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                            this.sLeft = this.WHERE_LEFT_OPERAND;
                        } else {
                            this.sLeft = this.stringPart;
                        }
                    }
                    if (this.sLeft.startsWith("'")) {
                        this.sLeft = this.sLeft.substring(1, this.sLeft.length() - 1);
                    }
                    this.bFound = false;
                    for (int iFrom4 = this.iFrom; iFrom4 <= this.iTo; iFrom4 += 1) {
                        if (this.lInBetweenConstantValue.get(iFrom4).contentEquals(this.sLeft)) {
                            this.bFound = true;
                            break;
                        }
                    }
                    this.bWhereOperationLogicalResult.set(iZero, this.bFound);
                } else if (this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Snumeric)) {
                    if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                        this.fLeft = Double.valueOf(this.WHERE_LEFT_OPERAND);
                    } else {
                        this.fLeft = Double.valueOf(this.stringPart);
                    }
                    this.bFound = false;
                    for (int iFrom5 = this.iFrom; iFrom5 <= this.iTo; iFrom5 += 1) {
                        // Double.valueOf returns a boxed Double; comparing it with the primitive
                        // fLeft unboxes it, so == compares numeric values.
                        if (Double.valueOf(this.lInBetweenConstantValue.get(iFrom5)) == this.fLeft) {
                            this.bFound = true;
                            break;
                        }
                    }
                    this.bWhereOperationLogicalResult.set(iZero, this.bFound);
                } else {
                    // Types with no branch here never satisfy operator 9.
                    this.bWhereOperationLogicalResult.set(iZero, false);
                }
            } else if (this.iWhereOperationOperator.get(iZero) == 10) {
                // Operator 10 requires the left value to lie between the constant at iFrom (lower
                // bound) and the one at iTo (upper bound), both inclusive. Example: bounds 10 and
                // 20 accept 10, 15 and 20 but reject 21.
                this.iFrom = StrToInt(this.WHERE_RIGHT_OPERAND);
                this.iTo = StrToInt(this.WHERE_RIGHT_OPERAND_TABLE);
                if (this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Sint)) {
                    if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                        this.iLeft = StrToInt(this.WHERE_LEFT_OPERAND);
                    } else {
                        this.iLeft = StrToInt(this.stringPart);
                    }
                    // Integer bounds are parsed with StrToInt, so the comparison is numeric rather
                    // than textual.
                    this.bWhereOperationLogicalResult.set(iZero,
                            (this.iLeft >= StrToInt(this.lInBetweenConstantValue.get(this.iFrom))) && (this.iLeft <= StrToInt(this.lInBetweenConstantValue.get(this.iTo))));
                } else if (this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Spicture) ||
                        this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Svarchar)) {
                    if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                        this.sLeft = this.WHERE_LEFT_OPERAND;
                    } else {
                        this.sLeft = this.stringPart;
                    }
                    if (this.sLeft.startsWith("'")) {
                        this.sLeft = this.sLeft.substring(1, this.sLeft.length() - 1);
                    }
                    // Text compares lexicographically, so B lies between A and C, but 10 sorts
                    // before 9.
                    this.bWhereOperationLogicalResult.set(iZero,
                            (this.sLeft.compareTo(this.lInBetweenConstantValue.get(this.iFrom)) >= 0) && (this.sLeft.compareTo(this.lInBetweenConstantValue.get(this.iTo)) <= 0));
                } else if (this.TYPEofWHERE_LEFT_OPERAND.toLowerCase().contentEquals(Sdate) ||
                        this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Stime)) {
                    if (this.iWhereOperationLeftOperandFunction.get(iZero) >= 11 &&
                            this.iWhereOperationLeftOperandFunction.get(iZero) <= 16) {
                        this.iTemp = this.iWhereOperationLeftOperandFunction.get(iZero);
                        if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                            this.sLeft = this.WHERE_LEFT_OPERAND;
                        } else if (this.iTemp > 11) {
                            switch (this.iTemp) {
                                case 12:
                                    this.iFF = 1;
                                    this.iTT = 5;
                                    break;
                                case 13:
                                    this.iFF = 6;
                                    this.iTT = 8;
                                    break;
                                case 14:
                                    this.iFF = 9;
                                    this.iTT = 11;
                                    break;
                                case 15:
                                    this.iFF = 1;
                                    this.iTT = 3;
                                    break;
                                case 16:
                                    this.iFF = 4;
                                    this.iTT = 6;
                                    break;
                                case 17:
                                    this.iFF = 7;
                                    this.iTT = 9;
                                    break;
                            }
                            this.sLeft = sComma + this.stringPart.substring(this.iFF, this.iTT) +
                                    sComma;
                        } else {
                            this.sLeft = this.stringPart;
                        }
                    } else {
                        if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                            this.sLeft = this.WHERE_LEFT_OPERAND;
                        } else {
                            this.sLeft = this.stringPart;
                        }
                    }
                    if (this.sLeft.startsWith("'")) {
                        this.sLeft = this.sLeft.substring(1, this.sLeft.length() - 1);
                    }
                    // Date and time values compare as unquoted text, so they order correctly only
                    // when every value has the same fixed-width layout.
                    this.bWhereOperationLogicalResult.set(iZero,
                            (this.sLeft.compareTo(this.lInBetweenConstantValue.get(this.iFrom)) >= 0) && (this.sLeft.compareTo(this.lInBetweenConstantValue.get(this.iTo)) <= 0));
                } else if (this.TYPEofWHERE_LEFT_OPERAND.toLowerCase().contentEquals(Snumeric)) {
                    if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                        this.fLeft = Double.valueOf(this.WHERE_LEFT_OPERAND);
                    } else {
                        this.fLeft = Double.valueOf(this.stringPart);
                    }
                    // Numeric bounds are parsed as doubles, so 2.5 lies between 2 and 3.
                    this.bWhereOperationLogicalResult.set(iZero,
                            (this.fLeft >= Double.valueOf(this.lInBetweenConstantValue.get(this.iFrom))) && (this.fLeft <= Double.valueOf(this.lInBetweenConstantValue.get(this.iTo))));
                } else {
                    this.bWhereOperationLogicalResult.set(iZero, false);
                }
            } else {
                // All other operators compare the left operand with one right operand. bData
                // starts false, so integer and numeric conditions with operators 6 to 8 come out
                // false.
                this.bData = false;
                if (this.TYPEofWHERE_LEFT_OPERAND.toLowerCase().contentEquals(Sint)) {
                    if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                        this.iLeft = StrToInt(this.WHERE_LEFT_OPERAND);
                    } else {
                        this.iLeft = StrToInt(this.stringPart);
                    }
                    // The right operand is either the literal text or the row field at the right
                    // index; int and numeric right operands get no function slicing.
                    if (this.iWhereOperationOperandRightIsConst.get(iZero) == 1) {
                        this.iRight = StrToInt(this.WHERE_RIGHT_OPERAND);
                    } else {
                        this.iRight =
                                StrToInt(this.partOfStringTwo[this.lWhereOperationOperandRightIndex.get(iZero)]);
                    }
                    switch (this.iWhereOperationOperator.get(iZero)) {
                        case 0:
                            this.bData = this.iLeft == this.iRight;
                            break;
                        case 1:
                            this.bData = this.iLeft != this.iRight;
                            break;
                        case 2:
                            this.bData = this.iLeft > this.iRight;
                            break;
                        case 3:
                            this.bData = this.iLeft < this.iRight;
                            break;
                        case 4:
                            this.bData = this.iLeft >= this.iRight;
                            break;
                        case 5:
                            this.bData = this.iLeft <= this.iRight;
                            break;
                    }
                    this.bWhereOperationLogicalResult.set(iZero, this.bData);
                } else if (this.TYPEofWHERE_LEFT_OPERAND.toLowerCase().contentEquals(Snumeric)) {
                    if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                        this.fLeft = Double.valueOf(this.WHERE_LEFT_OPERAND);
                    } else {
                        this.fLeft = Double.valueOf(this.stringPart);
                    }
                    if (this.iWhereOperationOperandRightIsConst.get(iZero) == 1) {
                        this.fRight = Double.valueOf(this.WHERE_RIGHT_OPERAND);
                    } else {
                        this.fRight = Double.valueOf(this.partOfStringTwo[this.lWhereOperationOperandRightIndex.get(iZero)]);
                    }
                    switch (this.iWhereOperationOperator.get(iZero)) {
                        case 0:
                            this.bData = this.fLeft == this.fRight;
                            break;
                        case 1:
                            this.bData = this.fLeft != this.fRight;
                            break;
                        case 2:
                            this.bData = this.fLeft > this.fRight;
                            break;
                        case 3:
                            this.bData = this.fLeft < this.fRight;
                            break;
                        case 4:
                            this.bData = this.fLeft >= this.fRight;
                            break;
                        case 5:
                            this.bData = this.fLeft <= this.fRight;
                            break;
                    }
                    this.bWhereOperationLogicalResult.set(iZero, this.bData);
                } else if (this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Spicture) ||
                        this.TYPEofWHERE_LEFT_OPERAND.toLowerCase().contentEquals(Svarchar) ||
                        this.TYPEofWHERE_LEFT_OPERAND.toLowerCase().contentEquals(Sdate) ||
                        this.TYPEofWHERE_LEFT_OPERAND.toLowerCase().contentEquals(Stime)) {
                    // The text branch slices the left row field for every function code above 11,
                    // not only up to 16 as in the two branches above.
                    this.iTemp = this.iWhereOperationLeftOperandFunction.get(iZero);
                    if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                        this.sLeft = this.WHERE_LEFT_OPERAND;
                    } else if (this.iTemp > 11) {
                        switch (this.iTemp) {
                            case 12:
                                this.iFF = 1;
                                this.iTT = 5;
                                break;
                            case 13:
                                this.iFF = 6;
                                this.iTT = 8;
                                break;
                            case 14:
                                this.iFF = 9;
                                this.iTT = 11;
                                break;
                            case 15:
                                this.iFF = 1;
                                this.iTT = 3;
                                break;
                            case 16:
                                this.iFF = 4;
                                this.iTT = 6;
                                break;
                            case 17:
                                this.iFF = 7;
                                this.iTT = 9;
                                break;
                        }
                        this.sLeft = sComma + this.stringPart.substring(this.iFF, this.iTT) +
                                sComma;
                    } else {
                        this.sLeft = this.stringPart;
                    }
                    if (this.sLeft.startsWith("'")) {
                        this.sLeft = this.sLeft.substring(1, this.sLeft.length() - 1);
                    }
                    // The right side's own function code applies only when the right operand is a
                    // row field.
                    this.iTemp = this.iWhereOperationRightOperandFunction.get(iZero);
                    if (this.iWhereOperationOperandRightIsConst.get(iZero) == 1) {
                        this.sRight = this.WHERE_RIGHT_OPERAND;
                    } else {
                        if (this.iTemp > 11) {
                            switch (this.iTemp) {
                                case 12:
                                    this.iFF = 1;
                                    this.iTT = 5;
                                    break;
                                case 13:
                                    this.iFF = 6;
                                    this.iTT = 8;
                                    break;
                                case 14:
                                    this.iFF = 9;
                                    this.iTT = 11;
                                    break;
                                case 15:
                                    this.iFF = 1;
                                    this.iTT = 3;
                                    break;
                                case 16:
                                    this.iFF = 4;
                                    this.iTT = 6;
                                    break;
                                case 17:
                                    this.iFF = 7;
                                    this.iTT = 9;
                                    break;
                            }
                            this.sRight = sComma + this.partOfStringTwo[this.lWhereOperationOperandRightIndex.get(iZero)]
                                    .substring(this.iFF, this.iTT) + sComma;
                        } else {
                            this.sRight =
                                    this.partOfStringTwo[this.lWhereOperationOperandRightIndex.get(iZero)];
                        }
                    }
                    // Both sides are unquoted before comparing, so 'abc' on one side equals abc on
                    // the other.
                    if (this.sRight.startsWith("'")) {
                        this.sRight = this.sRight.substring(1, this.sRight.length() - 1);
                    }
                    switch (this.iWhereOperationOperator.get(iZero)) {
                        case 0:
                            this.bData = this.sLeft.contentEquals(this.sRight);
                            break;
                        case 1:
                            this.bData = !this.sLeft.contentEquals(this.sRight);
                            break;
                        case 2:
                            this.bData = this.sLeft.compareTo(this.sRight) > 0;
                            break;
                        case 3:
                            this.bData = this.sLeft.compareTo(this.sRight) < 0;
                            break;
                        case 4:
                            // Greater-than or equal text gives the same result as compareTo >= 0.
                            this.bData =
                                    (this.sLeft.compareTo(this.sRight) > 0) || this.sLeft.contentEquals(this.sRight);
                            break;
                        case 5:
                            this.bData =
                                    (this.sLeft.compareTo(this.sRight) < 0) || this.sLeft.contentEquals(this.sRight);
                            break;
                        case 6:
                            // Operators 6 to 8 test substring, prefix and suffix on the unquoted
                            // text. Example: left abcdef matches bcd for 6, abc for 7 and def for
                            // 8.
                            this.bData = this.sLeft.contains(this.sRight);
                            break;
                        case 7:
                            this.bData = this.sLeft.startsWith(this.sRight);
                            break;
                        case 8:
                            this.bData = this.sLeft.endsWith(this.sRight);
                            break;
                    }
                    this.bWhereOperationLogicalResult.set(iZero, this.bData);
                }
            }
        }
        // Second pass: evaluate the postfix sequence starting from an empty stack.
        this.iBSWhereLen = -1;
        // The copy keeps PolSeqWhere1 intact for the next row, since the replacement below
        // overwrites condition indices.
        for (int iZero = ParseSQL.iZero; iZero <= this.iPSWhereLen; iZero += 1) {
            this.PolSeqWhere2[iZero] = this.PolSeqWhere1[iZero];
        }
        for (int iZero = ParseSQL.iZero; iZero <= this.iPSWhereLen; iZero += 1) {
            // Condition indices become -1 for true and -2 for false; these cannot collide with
            // real indices, which are nonnegative.
            if (this.PolSeqWhere2[iZero] >= 0) {
                if (this.bWhereOperationLogicalResult.get(this.PolSeqWhere2[iZero])) {
                    this.PolSeqWhere2[iZero] = -1;
                } else {
                    this.PolSeqWhere2[iZero] = -2;
                }
            }
        }
        for (int iZero = ParseSQL.iZero; iZero <= this.iPSWhereLen; iZero += 1) {
            // Example: sequence 0, 1, -34 with results true and false becomes -1, -2, -34. Pushing
            // gives true at 0 and false at 1, then -34 lowers the top to 0 and stores true AND
            // false there, leaving false.
            switch (this.PolSeqWhere2[iZero]) {
                case -34:
                    this.iBSWhereLen -= 1;
                    // Binary operators first lower the top index, then combine the new top with
                    // the entry just above it.
                    this.BoolStackWhere[this.iBSWhereLen] &= this.BoolStackWhere[this.iBSWhereLen + 1];
                    break;
                case -35:
                    this.iBSWhereLen -= 1;
                    this.BoolStackWhere[this.iBSWhereLen] |= this.BoolStackWhere[this.iBSWhereLen + 1];
                    break;
                case -36:
                    // NOT flips the top value in place without changing the stack size.
                    this.BoolStackWhere[this.iBSWhereLen] = !this.BoolStackWhere[this.iBSWhereLen];
                    break;
                case -2:
                    this.iBSWhereLen += 1;
                    this.BoolStackWhere[this.iBSWhereLen] = false;
                    break;
                case -1:
                    this.iBSWhereLen += 1;
                    this.BoolStackWhere[this.iBSWhereLen] = true;
                    break;
                // Any other code leaves the stack unchanged.
                default:
                    break;
            }
        }
        // Only a well-formed sequence leaves exactly one value on the stack; any other stack size
        // yields false.
        if (this.iBSWhereLen == 0) {
            return (this.BoolStackWhere[this.iBSWhereLen]);
        }
        return (false);
    }
}
