/*
 * Validates and appends INSERT rows to a table stored as '|'-delimited text lines, and rewrites
 * and evaluates arithmetic expressions in a select list. Before doCheckAndInsertSQLInsertInto
 * runs, the caller must fill alsSelectTableName, alsSelectColumnName, alsSelectColumnType,
 * lOrderByColumnTable_OrInsertUpdateConst and iInsertConstListsCount. readTableAIntoBuffer fills
 * lTableALine, which both the insert check and getNextInt then scan. preProcess swaps math columns
 * for MathExprN placeholders and stores their parsed form in MathExpression, relying on iECode
 * being 1 after parseExpr. evalNumeric later computes an encoded expression using operand values
 * that must already be in MathExpressionOperandValue.
 */
package atabase.yuri;
import java.util.ArrayList;
import java.util.List;

public class ParseSQL {

    private static String Sint = "int";
    private static String Svarchar = "varchar";
    private static String Snumeric = "numeric";
    private static String Sdate = "date";
    private static String Stime = "time";
    private static String Spicture = "picture";
    private static String Spkint = "pkint";
    private static String Spkvarchar = "pkvarchar";
    private static String Spknumeric = "pknumeric";
    private static String Spkdate = "pkdate";
    private static String Spktime = "pktime";
    private static String Spkpicture = "pkpicture";
    private static String Sautoint = "autoint";
    private static String sKama = ",";
    /**
     * Never assigned in this class, so it keeps the int default of 0 and is used only as the start
     * index of loops.
     */
    private static int iZero;
    private static String sBlank = " ";
    private static String sDelim = "|";
    /**
     * Operand values that evalNumeric looks up by the digit indices embedded in an encoded
     * expression.
     */
    ArrayList<Double> MathExpressionOperandValue = new ArrayList<>();
    /**
     * Parsed expressions appended by preProcess; entry N belongs to placeholder MathExprN.
     */
    ArrayList<String> MathExpression = new ArrayList<>();
    int iFiftySix;
    /**
     * Status shared across methods: preProcess treats 1 as success after parseExpr, and
     * isMathematicalFunction sets 47 for an unknown function name.
     */
    int iECode;
    int iTemp;
    String sTemp;
    String sTemp2;
    String[] partOfString;
    String[] partOfStringOne;
    /**
     * Lines of the current table, filled by readTableAIntoBuffer; each line is split on '|' into
     * field values.
     */
    private List<String> lTableALine;
    String sDBFile;
    String sDirPath; // for file system operate
    /**
     * For an insert, all constants flattened row after row, so its size must equal
     * iInsertConstListsCount times the column count.
     */
    private List<String> lOrderByColumnTable_OrInsertUpdateConst;
    int iInsertConstListsCount;
    ArrayList<String> alsSelectTableName; // used for select
    ArrayList<String> alsSelectColumnName; // used for select
    ArrayList<String> alsSelectColumnType; // used for select

    /**
     * Returns 1 after writing every row, or an error code: 26 for more than one table, 13 for no
     * constants, 18 for an unknown table, 58 for a named column missing from the definition, 30
     * for a wrong constant count, 31 for a type mismatch, 57 for more than five key columns, or
     * iFiftySix for a duplicate key value.
     */
    int doCheckAndInsertSQLInsertInto(int iECode) {
        List<Integer> liDataTypeIndex = new ArrayList<>();
        List<String> lsIU_intColumns = new ArrayList<>();
        List<String> lsIU_nonIntColumns = new ArrayList<>();
        List<String> lsIU_OtherColumns = new ArrayList<>();
        List<String> lsIU_OtherColumns3 = new ArrayList<>();
        List<String> lsIU_OtherColumns4 = new ArrayList<>();
        String sTableName = alsSelectTableName.get(0);
        if (alsSelectTableName.size() > 1)
            return 26;
        int iInsertConstListSize = lOrderByColumnTable_OrInsertUpdateConst.size();
        if (iInsertConstListSize == 0)
            return 13;
        boolean b2parts_OrderByColumnTable_OrInsertUpdateConst = alsSelectColumnName.size() > 0;
        String sTableDef = getTableStructByName(sTableName);
        if (sTableDef.length() == 0)
            return 18;
        // split the table definition into its column definitions
        partOfString = sTableDef.substring(1, sTableDef.length() - 1).split(sKama);
        int iColumnDef = 0;
        for (int i = iZero; i < partOfString.length; i++) {
            partOfStringOne = partOfString[i].trim().split(sBlank);
            // When the insert names its columns, alsSelectColumnType must already have one slot
            // per named column; the lowercased given name is compared with the defined name as
            // written, and the defined type overwrites the slot at the same index.
            if (b2parts_OrderByColumnTable_OrInsertUpdateConst) {// insert names its columns
                for (int ii = iZero; ii < alsSelectColumnType.size(); ii++) {
                    if ((alsSelectColumnName.get(ii)).toLowerCase().contentEquals((partOfStringOne[0]).trim())) {
                        if (partOfStringOne.length > 2) {
                            alsSelectColumnType.set(ii, partOfStringOne[2] + partOfStringOne[1]);
                        } else {
                            alsSelectColumnType.set(ii, partOfStringOne[1]);
                        }
                        iColumnDef++;
                        break;
                    }
                }
            } else {
                // Without a column list, every defined column is taken in definition order, so
                // constants must follow that order.
                alsSelectColumnName.add((partOfStringOne[0]));
                if (partOfStringOne.length > 2) {
                    alsSelectColumnType.add(partOfStringOne[2] + partOfStringOne[1]);
                } else {
                    alsSelectColumnType.add(partOfStringOne[1]);
                }
                iColumnDef++;
            }
        }
        // Only matched columns are counted, so one unmatched name in the column list makes the
        // counts differ.
        if (iColumnDef != alsSelectColumnType.size()) {
            return 58;
        }
        int iColumnWidth = alsSelectColumnName.size();
        // For example, 2 rows into a 3-column table need exactly 6 constants.
        if (iInsertConstListsCount * iColumnWidth != lOrderByColumnTable_OrInsertUpdateConst.size())
            return 30;
        for (int i = iZero; i < iInsertConstListSize; i++) {
            // Picks the type of the column that constant i belongs to, since the constants are
            // laid out row after row.
            sTemp = alsSelectColumnType.get(mod(i, iColumnWidth));
            sTemp2 = lOrderByColumnTable_OrInsertUpdateConst.get(i);
            // The order of the checks matters: a value accepted by isInteger never reaches
            // isNumeric, so integer literals fit int, autoint, pkint, numeric and pknumeric, while
            // other numbers fit only numeric and pknumeric.
            if (isInteger(sTemp2)) {
                if (sTemp.contentEquals(Sint) | sTemp.contentEquals(Sautoint) |
                        sTemp.contentEquals(Spkint) | sTemp.contentEquals(Snumeric) |
                        sTemp.contentEquals(Spknumeric)) {
                } else {
                    return 31;
                }//mismatch column type
            } else if (isNumeric(sTemp2)) {
                if (sTemp.contentEquals(Snumeric) | sTemp.contentEquals(Spknumeric)) {
                } else {
                    return 31;
                }
            } else if (isDate(sTemp2)) {
                if (sTemp.contentEquals(Sdate) | sTemp.contentEquals(Spkdate)) {
                } else {
                    return 31;
                }
            } else if (isTime(sTemp2)) {
                if (sTemp.contentEquals(Stime) | sTemp.contentEquals(Spktime)) {
                } else {
                    return 31;
                }
            } else if (isPicture(sTemp2)) {
                if (sTemp.contentEquals(Spicture) | sTemp.contentEquals(Spkpicture)) {
                } else {
                    return 31;
                }
            } else if (isVarchar(sTemp2)) {
                // A varchar constant fits a varchar or pkvarchar column. For a date, time or
                // autoint column only the empty literal '' is accepted, and it is replaced in
                // place by the current date, time or next integer. Any other column type, pkdate
                // and pktime included, returns 31.
                if (sTemp.contentEquals(Sdate)) {
                    if (sTemp2.contentEquals("''")) //null, need change ''
                        lOrderByColumnTable_OrInsertUpdateConst.set(i, getDate());
                    else
                        return 31;
                } else if (sTemp.contentEquals(Stime)) {
                    if (sTemp2.contentEquals("''")) //null, need change ''
                        lOrderByColumnTable_OrInsertUpdateConst.set(i, getTime());
                    else
                        return 31;
                } else if (sTemp.contentEquals(Sautoint)) {
                    if (sTemp2.contentEquals("''")) //null, need change from ''
                        lOrderByColumnTable_OrInsertUpdateConst.set(i, getNextInt(mod(i, iColumnWidth)) + "");
                    else
                        return 31;
                } else if (sTemp.contentEquals(Svarchar) | sTemp.contentEquals(Spkvarchar)) {
                } else {
                    return 31;
                }
            }
        }
        String WrData = "";
        // Records the index of every key column, with autoint counted as a key, for the duplicate
        // check below.
        for (int i = iZero; i < alsSelectColumnType.size(); i++) {
            sTemp = alsSelectColumnType.get(mod(i, iColumnWidth));
            if (sTemp.contentEquals(Sautoint) | sTemp.contentEquals(Spkint)
                    | sTemp.contentEquals(Spkvarchar) | sTemp.contentEquals(Spknumeric)
                    | sTemp.contentEquals(Spkpicture) | sTemp.contentEquals(Spkdate)
                    | sTemp.contentEquals(Spktime)) {
                liDataTypeIndex.add(i);
            }
        }
        // With no key columns, each row is built by joining its constants with '|'. A row is
        // written when the next row's first constant arrives, and the last row is written after
        // the loop.
        if (liDataTypeIndex.size() == 0) {// no primary key fields
            for (int i = iZero; i < iInsertConstListSize; i++) {
                sTemp2 = lOrderByColumnTable_OrInsertUpdateConst.get(i);
                if (mod(i, iColumnWidth) == 0) {//1st one
                    // The length check skips a write before the first row, when the buffer is
                    // still empty.
                    if (WrData.length() > 0) { //need write previous record,
                        writeToFile(sDirPath, sDBFile + "." + sTableName, WrData);
                    }
                    WrData = sTemp2;//goes into buffer 1st one only
                } else {
                    WrData += sDelim + sTemp2;
                }
            }
            writeToFile(sDirPath, sDBFile + "." + sTableName, WrData);
        } else { // at least 1 pk in table: collect the existing key values from the data lines
            // Each key column gets its own list of existing values, and there are only five such
            // lists.
            if (liDataTypeIndex.size() > 5) { // only support 5 total primary key fields
                return 57;
            }
            // The k-th key column's existing values from every stored line go into the k-th list.
            readTableAIntoBuffer(alsSelectTableName.get(0));
            for (int iDataLine = 0; iDataLine < lTableALine.size(); iDataLine++) {
                partOfString = lTableALine.get(iDataLine).split("[|]");
                for (int i = 0; i < liDataTypeIndex.size(); i++) {
                    iTemp = liDataTypeIndex.get(i); // start offset from 0
                    switch (i) {
                        case 0:
                            lsIU_intColumns.add(partOfString[iTemp]);
                            break;
                        case 1:
                            lsIU_nonIntColumns.add(partOfString[iTemp]);
                            break;
                        case 2:
                            lsIU_OtherColumns.add(partOfString[iTemp]);
                            break;
                        case 3:
                            lsIU_OtherColumns3.add(partOfString[iTemp]);
                            break;
                        case 4:
                            lsIU_OtherColumns4.add(partOfString[iTemp]);
                            break;
                        default:
                    }
                }
                // Leaves the row buffer empty for the write loop below.
                WrData = "";
            }
            // Each key column is checked on its own, so a row is rejected if any single key value
            // already exists in the file, not only when the whole combination does. Values are
            // compared with stored lines only, and rows finished before a duplicate is found have
            // already been written.
            for (int i = iZero; i < iInsertConstListSize; i++) {
                sTemp2 = lOrderByColumnTable_OrInsertUpdateConst.get(i);
                // iArray is the position of this constant's column among the key columns, or -1
                // for a non-key column.
                int iArray = liDataTypeIndex.indexOf(mod(i, iColumnWidth));
                if (iArray >= 0) {
                    switch (iArray) {// duplicate primary key value
                        case 0:
                            if (lsIU_intColumns.contains(sTemp2)) {
                                return iFiftySix;
                            }
                            break;
                        case 1:
                            if (lsIU_nonIntColumns.contains(sTemp2)) {
                                return iFiftySix;
                            }
                            break;
                        case 2:
                            if (lsIU_OtherColumns.contains(sTemp2)) {
                                return iFiftySix;
                            }
                            break;
                        case 3:
                            if (lsIU_OtherColumns3.contains(sTemp2)) {
                                return iFiftySix;
                            }
                            break;
                        case 4:
                            if (lsIU_OtherColumns4.contains(sTemp2)) {
                                return iFiftySix;
                            }
                            break;
                        default:
                    }
                }
                if (mod(i, iColumnWidth) == 0) {//1st one
                    if (WrData.length() > 0) { //need write previous
                        writeToFile(sDirPath, sDBFile + "." + sTableName, WrData);
                    }
                    WrData = sTemp2;// goes into buffer 1st one only
                } else {
                    WrData += sDelim + sTemp2;
                }
            }
            writeToFile(sDirPath, sDBFile + "." + sTableName, WrData);
        }
        return 1;
    }

    /**
     * Scans every line of the first select table, parses the given field with StrToInt and returns
     * the largest value plus one as a string. An empty table gives "1", because the maximum starts
     * at 0.
     */
    String getNextInt(int iField) {
        String sNextInt = "";
        int iMax = 0;
        int iTemp;
        readTableAIntoBuffer(alsSelectTableName.get(0));
        for (int i = 0; i < lTableALine.size(); i++) {// table lines, scan whole buffered whole table
            partOfString = lTableALine.get(i).split("[|]");
            iTemp = StrToInt(partOfString[iField]);
            if (iMax < iTemp) {
                iMax = iTemp;
            }
        }
        iMax++;
        sNextInt = String.valueOf(iMax);
        return sNextInt;
    }


    // Replaces math expressions in the select list by MathExprN placeholders and keeps the parsed expressions
    String preProcess(String sSQL) {
        ArrayList<String> lsMathExpression = new ArrayList<>();
        String sSQL1 = sSQL.trim();
        String untilSelectString;
        String fromIntoString = "";
        String sOnlyMath = "";

        // Finds "select " and moves iPos past its 7 characters, so untilSelectString keeps the
        // keyword and its trailing space.
        int iPos = sSQL1.toLowerCase().indexOf("select ");
        if (iPos >= 0) {
            iPos += 6 + 1;
            untilSelectString = sSQL1.substring(0, iPos);
            // The select list ends at " into " if present, otherwise at " from "; with neither,
            // the statement is returned trimmed but otherwise unchanged.
            int iPosInto = sSQL1.toLowerCase().indexOf(" into ");
            if (iPosInto < 0) {
                iPosInto = sSQL1.toLowerCase().indexOf(" from ");
            }
            if (iPosInto > 0) {
                fromIntoString = sSQL1.substring(iPosInto);
                // Select-list columns are split on commas. For example, "select a, b+1 from t"
                // gives "a" and " b+1", and the result is "select a,MathExpr0 from t" with " b+1"
                // stored for parsing.
                String partOfStringColumn[] = sSQL1.substring(untilSelectString.length(), iPosInto).split(",");
                int iMathCount = 0; // MathExpr 0, MathExpr 1, MathExpr 2
                for (int i = 0; i < partOfStringColumn.length; i++) {
                    if (isAggregateFunction(partOfStringColumn[i].trim()) > 0) {
                        return sSQL; // found aggregate function, too complicated for MathExpr embedded, just let the standard process manage it
                    }
                    // A column counts as math if it contains a parenthesis, +, -, *, / or %. A
                    // lone "*" returns the statement unchanged, and a plain name is copied through
                    // as it is.
                    boolean bMath = true;
                    if (!partOfStringColumn[i].contains("(") && !partOfStringColumn[i].contains(")") &&
                            !partOfStringColumn[i].contains("+") && !partOfStringColumn[i].contains("-")) {
                        if (partOfStringColumn[i].contains("*")) {
                            if (partOfStringColumn[i].trim().contentEquals("*")) {
                                return sSQL; // select *, left to the standard process
                            }
                        } else if (!partOfStringColumn[i].contains("/") && !partOfStringColumn[i].contains("%")) {
                            bMath = false;
                        }
                    }
                    if (bMath) {
                        if (sOnlyMath.length() > 0) sOnlyMath += ",";
                        // An alias is kept after the placeholder: "price*2 as total" becomes
                        // "MathExpr0 as total", and only "price*2" is stored.
                        int iAsPos = partOfStringColumn[i].toLowerCase().indexOf(" as ");
                        if (iAsPos >= 0) {
                            sOnlyMath += "MathExpr" + iMathCount + partOfStringColumn[i].substring(iAsPos);
                            lsMathExpression.add(partOfStringColumn[i].substring(0, iAsPos));
                        } else {
                            sOnlyMath += "MathExpr" + iMathCount;
                            lsMathExpression.add(partOfStringColumn[i]);
                        }
                        iMathCount++;
                    } else {
                        if (sOnlyMath.length() > 0) sOnlyMath += ",";
                        sOnlyMath += partOfStringColumn[i];
                    }
                }
                // Each stored expression is parsed by parseExpr. If iECode is not 1 afterwards,
                // the original statement is returned, and entries added to MathExpression before
                // the failure remain.
                for (int i = 0; i < lsMathExpression.size(); i++) {
                    String sExpr = parseExpr(lsMathExpression.get(i));
                    if (iECode == 1) {
                        MathExpression.add(sExpr);
                    } else {
                        return sSQL;
                    }
                }
                // Rebuilds the statement as the select prefix, the rewritten column list and the
                // untouched into/from tail.
                sSQL1 = untilSelectString;
            }
            sSQL = sSQL1 + sOnlyMath + fromIntoString;
        }
        return sSQL;
    }


    /**
     * Evaluates with two stacks (values and ops) an encoded expression whose operands are decimal
     * indices into MathExpressionOperandValue, whose functions are the letters A to W and whose
     * operators are + - * / % and parentheses. Example: "0+1*2" with values [1,2,3]: '*' outranks
     * '+' and is pushed, then at the end '*' gives 2*3=6 and '+' gives 1+6=7.
     */
    public Double evalNumeric(String expression) {
        ArrayList<Double> values = new ArrayList<>();
        ArrayList<String> ops = new ArrayList<>();
        for (int i = 0; i < expression.length(); i++) {
            String ch = expression.substring(i, i + 1);
            if (ch.contentEquals(" ")) {
                continue;
            }
            if (ch.contentEquals("(")) { // Current token is an opening brace, push it to 'ops'
                ops.add("(");
            } else if (ch.contentEquals(")")) { // Closing brace encountered, solve entire brace
                // Applies stacked operators down to the matching "(" and then discards it; a
                // function letter pushed before that "(" stays on the stack until a later operator
                // or the end applies it.
                while (ops.get(ops.size() - 1) != "(") {
                    processNumericOperator(values, ops.remove(ops.size() - 1));
                }
                ops.remove(ops.size() - 1);
            } else if (isOperatorForEval(ch)) { // Current token is an operator.
                // While top of 'ops' has same or greater precedence to current
                // token, which is an operator. Apply operator on top of 'ops'
                // to top two elements in values stack
                while (!ops.isEmpty() && priority(ops.get(ops.size() - 1)) >= priority(ch)) {
                    processNumericOperator(values, ops.remove(ops.size() - 1));
                }
                ops.add(ch); // Push current token to 'ops'
            } else if (isFunctionForEval(ch)) { // Current token is an mathematical function. While top of 'ops' has same or greater precedence to current token, which is an operator. Apply operator on top of 'ops' to top of element in values stack
                while (!ops.isEmpty() && priority(ops.get(ops.size() - 1)) >= priority(ch)) {
                    processNumericOperator(values, ops.remove(ops.size() - 1));
                }
                ops.add(ch); // Push current token to 'ops'
            } else {
                String sIndex = "";
                // Collects a run of digits as one operand index; i is then stepped back one so the
                // for loop's increment lands on the next unread character.
                while ((i < expression.length()) && (Character.isDigit(expression.charAt(i)))) { // Current token is the index of an operand value, which may have more than one digit
                    sIndex += expression.charAt(i);
                    i++;
                }
                i--;
                values.add(MathExpressionOperandValue.get(StrToInt(sIndex)).doubleValue());
            }
        }
        while (!ops.isEmpty()) { // Entire expression has been parsed at this point, apply remaining ops to remaining values
            processNumericOperator(values, ops.remove(ops.size() - 1));
        }
        // After all operators are applied, the single value left is the result.
        return values.get(0);
    }

    /**
     * Maps a function name, ignoring case, to the single letter that evalNumeric and
     * processNumericOperator recognise. Matches are exact, so "exp2" and "exp" get different
     * letters. An unknown name sets iECode to 47 and is returned lowercased.
     */
    String isMathematicalFunction(String sInput) {
        sInput = sInput.toLowerCase();
        if (sInput.contentEquals("pi")) return "A";
        if (sInput.contentEquals("e")) return "B";
        if (sInput.contentEquals("random")) return "C";
        if (sInput.contentEquals("asin")) return "D";
        if (sInput.contentEquals("acos")) return "E";
        if (sInput.contentEquals("sin")) return "F";
        if (sInput.contentEquals("cos")) return "G";
        if (sInput.contentEquals("atan")) return "H";
        if (sInput.contentEquals("tan")) return "I";
        if (sInput.contentEquals("cbrt")) return "J";
        if (sInput.contentEquals("sqrt")) return "K";
        if (sInput.contentEquals("exp2")) return "L";
        if (sInput.contentEquals("exp")) return "M";
        if (sInput.contentEquals("log10")) return "N";
        if (sInput.contentEquals("log")) return "O";
        if (sInput.contentEquals("abs")) return "P";
        if (sInput.contentEquals("degrees")) return "Q";
        if (sInput.contentEquals("radians")) return "R";

        if (sInput.contentEquals("rint")) return "S";
        if (sInput.contentEquals("round")) return "T";
        if (sInput.contentEquals("ceil")) return "U";
        if (sInput.contentEquals("floor")) return "V";
        if (sInput.contentEquals("sign")) return "W";

        iECode = 47;
        return sInput;
    }

    /**
     * Tests a one-character token against the five binary operators that evalNumeric stacks.
     */
    boolean isOperatorForEval(String ch) {
        return "+-*/%".contains(ch);
    }

    /**
     * Tests a one-character token against the function letters produced by isMathematicalFunction.
     */
    boolean isFunctionForEval(String ch) {
        return "ABCDEFGHIJKLMNOPQRSTUVW".contains(ch);
    }

    boolean isMathOperator(String ch) {
        return ("+-*/%".contains(ch));
    }

    // Precedence of an operator or function code, -1 for anything else
    int priority(String op) {
        if (op.contentEquals("+") || op.contentEquals("-"))
            return 1;
        if (op.contentEquals("*") || op.contentEquals("/") || op.contentEquals("%"))
            return 2;
        if ("ABCDEFGHIJKLMNOPQRSTUVW".contains(op))
            return 3;
        return -1;
    }

    /**
     * A, B and C push a constant without popping. The unary functions D to W pop one value and
     * push the result. A binary operator pops the right operand into dValue and then the left into
     * v1, so [8,2] with "-" leaves [6].
     */
    void processNumericOperator(ArrayList<Double> values, String op) {
        if (op.contentEquals("A")) {
            values.add(Math.PI);
            return;
        }
        if (op.contentEquals("B")) {
            values.add(Math.E);
            return;
        }
        if (op.contentEquals("C")) {
            // A new random value is produced each time the expression is evaluated.
            values.add(Math.random()); // 0.0 to 1.0
            return;
        }

        Double dValue = values.remove(values.size() - 1);
        if (op.contentEquals("D")) {
            values.add(Math.asin(dValue));
        } else if (op.contentEquals("E")) {
            values.add(Math.acos(dValue));
        } else if (op.contentEquals("F")) {
            values.add(Math.sin(dValue));
        } else if (op.contentEquals("G")) {
            values.add(Math.cos(dValue));
        } else if (op.contentEquals("H")) {
            values.add(Math.atan(dValue));
        } else if (op.contentEquals("I")) {
            values.add(Math.tan(dValue));
        } else if (op.contentEquals("J")) {
            values.add(Math.cbrt(dValue));
        } else if (op.contentEquals("K")) {
            values.add(Math.sqrt(dValue));
        } else if (op.contentEquals("L")) {
            values.add(Math.pow(2, dValue)); // 2**arg
        } else if (op.contentEquals("M")) {
            values.add(Math.exp(dValue)); // e**arg
        } else if (op.contentEquals("N")) {
            values.add(Math.log10(dValue));
        } else if (op.contentEquals("O")) {
            values.add(Math.log(dValue));
        } else if (op.contentEquals("P")) {
            values.add(Math.abs(dValue));
        } else if (op.contentEquals("Q")) {
            values.add(Math.toDegrees(dValue));
        } else if (op.contentEquals("R")) {
            values.add(Math.toRadians(dValue));
        } else if (op.contentEquals("S")) {
            values.add(Math.rint(dValue));
        } else if (op.contentEquals("T")) {
            // Math.round returns a long, so it is cast back to double for the value stack.
            values.add((double) Math.round(dValue));
        } else if (op.contentEquals("U")) {
            values.add(Math.ceil(dValue));
        } else if (op.contentEquals("V")) {
            values.add(Math.floor(dValue));
        } else if (op.contentEquals("W")) {
            values.add(Math.signum(dValue)); //-1.0 ,0.0, 1.0
        } else {
            // Binary case: v1 is the left operand because it was pushed before dValue.
            Double v1 = values.remove(values.size() - 1);
            if (op.contentEquals("+")) {
                values.add(v1 + dValue);
            } else if (op.contentEquals("-")) {
                values.add(v1 - dValue);
            } else if (op.contentEquals("*")) {
                values.add(v1 * dValue);
            } else if (op.contentEquals("/")) {
                values.add(v1 / dValue);
            } else if (op.contentEquals("%")) {
                values.add(v1 % dValue);
            }
        }
        return;
    }

}
