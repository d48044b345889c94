/*
 * Runs part of an SQL-like interpreter over pipe-delimited text files: it tokenizes arithmetic
 * expressions into parallel operand lists, binds selected and updated column names to types and
 * positions in a joined record, rewrites table and catalog files for UPDATE and DROP, and supplies
 * sort keys with comparators. For an UPDATE, parseExpr fills the operand lists,
 * doCheckAndUpdateSQLUpdate validates types and binds column operands, then
 * updateRecordsFromBufferThenSave marks records by the WHERE result and appends them back, calling
 * sMATHCALC per changed field. These methods share state through fields rather than arguments: the
 * mode flags, the select lists and partOfStringTwo, which must hold the current record before
 * sMATHCALC runs. Methods return 1 on success and another integer code on failure.
 */
package atabase.yuri;

import android.app.Activity;
import android.widget.Toast;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ParseSQL {
    /**
     * sDelim is the field separator of every stored line; the type names are matched against
     * lowercased column types.
     */
    private static String sLBr = "(", sDelim = "|", Sint = "int", Snumeric = "numeric", Spicture = "picture", Svarchar = "varchar";
    /**
     * Function codes strictly between iNONE and iLOWER (1 to 6) count as aggregates, and iMATH
     * marks a column computed from a math expression.
     */
    private static int iZero = 0, iNONE = 0, iLOWER = 7, iMATH = 99;
    /**
     * partOfStringTwo holds the fields of the record being tested or rewritten; sMATHCALC reads
     * column operand values from it by index.
     */
    String[] partOfString, partOfStringTwo;
    ArrayList<String> MathExpressionOperand = new ArrayList<String>(); //0 - operand is a number, 1 - operand is a math function, 2 - operand is a column name
    //if it's columnname then search type and index
    ArrayList<Integer> MathExpressionOperandKind =  new ArrayList<Integer>();
    ArrayList<Double> MathExpressionOperandValue =  new ArrayList<Double>();
    ArrayList<String> MathExpressionOperandColumnType =  new ArrayList<String>();
    ArrayList<Integer> MathExpressionOperandColumnIndex =  new ArrayList<Integer>();
    /**
     * Entries are selected through alsSelectMathExprRecordIndex, the number taken from a
     * "MathExprN" column name.
     */
    ArrayList<String> MathExpression =  new ArrayList<String>();
    /**
     * iECode collects parser errors (13 bad token, 24 unbalanced brackets) without stopping the
     * parse; Left picks the branch taken in checkInConstant.
     */
    int iECode, Left;
    String sWord, sViewName;
    boolean bAgregateFunctionInWork, bConnected, bSelectMode, bWhereMode,
            bDeleteMode, bInsertMode, bValuesMode, bUpdateMode, bHavingMode;
    private List<String>  lDBObjects;
    private List<Integer>  iRecordsIndexList;
    int iSelectTablesCount, iSelectCount, iAllSelectColumnsCount;
    ArrayList<String> alsSelectTableName, alsSelectColumnName, alsSelectColumnTable, alsSelectColumnType,
            alsAllSelectColumnName, alsAllSelectColumnTable, alsAllSelectColumnType;
    /**
     * A negative entry in alsSelectColumnIndexInJoinedDataset marks a column not yet found in the
     * joined record.
     */
    ArrayList<Integer> alsSelectColumnFunction, alsSelectColumnFunctionParameter,
            alsSelectColumnIndexInJoinedDataset, alsSelectMathExprRecordIndex;
    String sDBFile, sDBName, sDirPath;
    /**
     * In UPDATE, lOrderByColumnName_OrInsertUpdateType holds the types of the assigned values, one
     * per target column; lTableALine holds the raw table lines being rewritten.
     */
    private List<String> lTableALine, lOrderByColumnName_OrInsertUpdateType;

    /////////////////////Database/////////////////////

    public enum JOINTYPE {
        NONE, LEFT, LEFTOUTER, RIGHT, RIGHTOUTER, INNER, FULLOUTER, FULL
    }

    /**
     * Binds each selected column to its type and position among all joined columns; any column
     * left unbound must be named "MathExprN", which turns it into a numeric math column. Returns
     * false for any other unbound column, or when a math column exists and one of its column
     * operands is unbound.
     */
    private boolean findTypeAndIndexForSelectColumns(){
        int iAgregate = iZero;
        for (int i = iZero; i < alsSelectColumnName.size(); i = i + 1){
            // Example: a column with function code 3 counts as an aggregate, while one with code
            // 99 (iMATH) does not.
            if (alsSelectColumnFunction.get(i) > iNONE && alsSelectColumnFunction.get(i) < iLOWER)
                iAgregate = iAgregate + 1;
        }
        if (iAgregate != 0) {
            for (int i = iZero; i < alsSelectColumnName.size(); i = i + 1) {
                for (int j = iZero; j < iAllSelectColumnsCount; j = j + 1) {
                    // A match needs both table and column name to agree, ignoring case; if several
                    // joined columns match, the last one wins.
                    if (alsAllSelectColumnTable.get(j).toLowerCase().contentEquals(alsSelectColumnTable.get(i).toLowerCase()))
                        if (alsAllSelectColumnName.get(j).toLowerCase().contentEquals(alsSelectColumnName.get(i).toLowerCase())) {
                            alsSelectColumnType.set(i, alsAllSelectColumnType.get(j));
                            alsSelectColumnIndexInJoinedDataset.set(i, j);
                        }
                }
            }
        }
        else {
            for (int j = iZero; j < iAllSelectColumnsCount; j = j + 1) {
                for (int i = iZero; i < alsSelectColumnName.size(); i = i + 1) {
                    if (alsAllSelectColumnTable.get(j).toLowerCase().contentEquals(alsSelectColumnTable.get(i).toLowerCase()))
                        if (alsAllSelectColumnName.get(j).toLowerCase().contentEquals(alsSelectColumnName.get(i).toLowerCase())) {
                            alsSelectColumnType.set(i, alsAllSelectColumnType.get(j).toLowerCase());
                            alsSelectColumnIndexInJoinedDataset.set(i, j);
                        }
                }

                // Column operands are bound by name alone, so when two joined tables share a
                // column name the operand takes the later position.
                for (int k = iZero; k < MathExpressionOperand.size(); k = k + 1){
                    if (MathExpressionOperandKind.get(k) == 2)
                        if (alsAllSelectColumnName.get(j).toLowerCase().contentEquals(MathExpressionOperand.get(k).toLowerCase())) {
                            MathExpressionOperandColumnType.set(k, alsAllSelectColumnType.get(j).toLowerCase());
                            MathExpressionOperandColumnIndex.set(k, j);
                        }
                }
            }
        }

        boolean bError = false;
        boolean bMathExpr = false;
        for (int i = iZero; i < alsSelectColumnName.size(); i = i + 1){
            // Still negative here means neither loop found the column in the joined record.
            if (alsSelectColumnIndexInJoinedDataset.get(i) < iZero){
                String sCN = alsSelectColumnName.get(i).trim();
                if (sCN.startsWith("MathExpr")) {
                    alsSelectColumnFunction.set(i, iMATH);
                    alsSelectColumnType.set(i, Snumeric);
                    // Example: "MathExpr3" gives substring "3" and record index 3; StrToInt turns
                    // any non-number into 0.
                    alsSelectMathExprRecordIndex.set(i, StrToInt(sCN.substring(8)));
                    bMathExpr = true;
                }
                else {
                    bError = true;
                    break;
                }
            }
        }

        if (bError == false) {
            // column operands must be resolved only when a math expression column is present
            if (bMathExpr) {
                for (int k = iZero; k < MathExpressionOperand.size(); k = k + 1) {
                    if (MathExpressionOperandKind.get(k) == 2) {
                        if (MathExpressionOperandColumnIndex.get(k) < iZero)
                            return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Rewrites an expression without spaces, copying brackets and operators, putting each number
     * or column name's operand index in its place, and putting a word followed by '(' as the name
     * isMathematicalFunction returns. Example with empty lists and '*' accepted by isMathOperator:
     * "price * 2" gives "0*1", operand 0 of kind 2 "price", operand 1 of kind 0 with value 2.0.
     * Errors go to iECode and the partial string is still returned.
     */
    String parseExpr(String sExpr) {
        String sParsed = "";
        int iBraceCount = 0, iPointsCount;
        boolean bFind, bFinish;
        int i, i1;
        String sWord1;

        for (i = 0; i < sExpr.length(); i = i + 1) {
            String sCh = sExpr.substring(i, i + 1);
            if (!sCh.contentEquals(" ")) {
                if (sCh.contentEquals("(")) {
                    iBraceCount = iBraceCount + 1;
                    sParsed = sParsed + sCh;
                } else if (sCh.contentEquals(")")) {
                    iBraceCount = iBraceCount - 1;
                    sParsed = sParsed + sCh;
                } else if (isMathOperator(sCh)) {
                    sParsed = sParsed + sCh;
                } else if (Character.isDigit(sExpr.charAt(i)) || sCh.contentEquals(".")) { //number
                    bFinish = false;
                    sWord1 = "";
                    iPointsCount = 0;
                    // Spaces inside a number are skipped, so "1 2" is read as 12; the loop stops
                    // at the first other character once a digit or point has been taken.
                    for (i1 = i; i1 < sExpr.length(); ) {
                        if (sExpr.substring(i1, i1 + 1).contentEquals(" ")) {
                            i1 = i1 + 1;
                        } else {
                            if (Character.isDigit(sExpr.charAt(i1))) {
                                sWord1 = sWord1 + sExpr.charAt(i1);
                                i1 = i1 + 1;
                                bFinish = true;
                            } else {
                                if (sExpr.substring(i1, i1 + 1).contentEquals(".")) {
                                    sWord1 = sWord1 + sExpr.charAt(i1);
                                    i1 = i1 + 1;
                                    bFinish = true;
                                    iPointsCount = iPointsCount + 1;
                                    // A second decimal point, as in "1.2.3", sets error 13 but the
                                    // text is still collected.
                                    if (iPointsCount > 1)
                                        iECode = 13;
                                } else
                                if (bFinish)
                                    break;
                            }
                        }
                    }
                    // i is set to the last character consumed because the outer loop adds one.
                    i = i1 - 1;
                    MathExpressionOperand.add(sWord1);
                    MathExpressionOperandKind.add(0);
                    MathExpressionOperandValue.add(Double.valueOf(sWord1));
                    MathExpressionOperandColumnType.add(Snumeric);
                    MathExpressionOperandColumnIndex.add(-1);
                    // The token written is the operand's index, so a parsed string like "10+2"
                    // refers to entries 10 and 2 of the lists.
                    sParsed = sParsed + (MathExpressionOperand.size() - 1);
                } else if (Character.isLetter(sExpr.charAt(i))) { //word
                    bFinish = false;
                    bFind = false;
                    sWord1 = "";
                    for (i1 = i; i1 < sExpr.length();) {
                        if (sExpr.substring(i1, i1 + 1).contentEquals(" ")) {
                            i1 = i1 + 1;
                        } else {
                            if (Character.isLetter(sExpr.charAt(i1)) || Character.isDigit(sExpr.charAt(i1)) || sCh.contentEquals("_")) {
                                sWord1 = sWord1 + sExpr.charAt(i1);
                                i1 = i1 + 1;
                                bFind = true;
                            } else {
                                // A word directly before '(' becomes a function operand of kind 1;
                                // the '(' is not consumed, so the outer loop still sees and counts
                                // it.
                                if (sExpr.charAt(i1) == '(') {
                                    sWord1 = isMathematicalFunction(sWord1);
                                    MathExpressionOperand.add(sWord1);
                                    MathExpressionOperandKind.add(1);
                                    MathExpressionOperandValue.add(0D);
                                    MathExpressionOperandColumnType.add(Snumeric);
                                    MathExpressionOperandColumnIndex.add(-1);
                                    sParsed = sParsed + sWord1;
                                    bFinish = true;
                                }
                                // Breaking only after something was collected lets the loop first
                                // skip leading spaces.
                                if (bFind)
                                    break;
                            }
                        }
                    }
                    i = i1 - 1;
                    // bFinish stays false only when no '(' followed, so the word is registered as
                    // a column operand to be bound later.
                    if (!bFinish) {
                        MathExpressionOperand.add(sWord1);
                        MathExpressionOperandKind.add(2);
                        MathExpressionOperandValue.add(0D);
                        MathExpressionOperandColumnType.add(Snumeric);
                        MathExpressionOperandColumnIndex.add(-1);
                        sParsed = sParsed + (MathExpressionOperand.size() - 1);
                    }
                } else {
                    // Any other character, such as ',', sets error 13 and parsing goes on.
                    iECode = 13;
                }
            }
        } //i
        // Only the totals of opening and closing brackets are compared.
        if (iBraceCount != 0)
            iECode = 24;
        return sParsed;
    }

    /**
     * True when the text holds any bracket or operator character; a bare "*" is excluded, but a
     * call such as "count(x)" counts because of its brackets.
     */
    boolean isMathExpr(String sExpr){
        if (sExpr.contains("(") || sExpr.contains(")") || sExpr.contains("+") || sExpr.contains("-")
                || (sExpr.contains("*") && !sExpr.trim().contentEquals("*")) || sExpr.contains("/") || sExpr.contains("%"))
            return true;
        else
            return false;
    }

    /**
     * Validates an UPDATE on one table and then performs it, returning 26 for other than one
     * table, 18 for an unknown table, 30 when target and value counts differ, 11 for unbound
     * columns, 48 for a type mismatch, 53 for an unbound expression column, or the WHERE or update
     * result.
     */
    int doCheckAndUpdateSQLUpdate(int iWhereProcessed) {
        if (iSelectTablesCount != 1)
            return 26;
        String sTable = alsSelectTableName.get(0);
        if (getTableStructByName(sTable).length() == 0)
            return 18;
        if (alsSelectColumnType.size() != lOrderByColumnName_OrInsertUpdateType.size())
            return 30;
        String sType, sType1;
        // createAllSelectColumnsList must run first because findTypeAndIndexForSelectColumns reads
        // the alsAll lists and iAllSelectColumnsCount.
        createAllSelectColumnsList();
        if (!findTypeAndIndexForSelectColumns())
            return 11;
        for (int i = iZero; i < alsSelectColumnType.size(); i = i + 1) {
            sType1 = alsSelectColumnType.get(i).toLowerCase();
            sType = lOrderByColumnName_OrInsertUpdateType.get(i);
            // Equal types pass; otherwise a numeric column takes an int value and a picture column
            // takes a varchar value, case ignored. Example: column "numeric" with value type "INT"
            // passes, with "varchar" returns 48.
            if (!sType1.contentEquals(sType)){
                if (sType1.contentEquals(Snumeric)){
                    if (!sType.toLowerCase().contentEquals(Sint))
                        return 48;
                }
                else
                    if (sType1.contentEquals(Spicture)){
                        if (!sType.toLowerCase().contentEquals(Svarchar))
                            return 48;
                    }
                    else
                        return 48;
            }
        } //i

        // Binds column operands by name again, whichever branch findTypeAndIndexForSelectColumns
        // took.
        for (int j = iZero; j < iAllSelectColumnsCount; j = j + 1) {
            for (int k = iZero; k < MathExpressionOperand.size(); k = k + 1){
                if (MathExpressionOperandKind.get(k) == 2)
                    if (alsAllSelectColumnName.get(j).toLowerCase().contentEquals(MathExpressionOperand.get(k).toLowerCase())) {
                        MathExpressionOperandColumnType.set(k, alsAllSelectColumnType.get(j).toLowerCase());
                        MathExpressionOperandColumnIndex.set(k, j);
                    }
            }
        }
        for (int k = iZero; k < MathExpressionOperand.size(); k = k + 1){
            if (MathExpressionOperandKind.get(k) == 2)
                if (MathExpressionOperandColumnIndex.get(k) < iZero)
                    return 53;
        }

        int iWhereOK = WhereSemanticsCheck();
        if (iWhereOK != 1)
            return iWhereOK;
        // updateRecordsFromBufferThenSave works on lTableALine, so the table's lines must be
        // loaded before it runs.
        readTableAIntoBufferAndCreateJoinVector(sTable, "");
        return updateRecordsFromBufferThenSave(iWhereProcessed);
    }

    /**
     * Marks each buffered record with its index when the WHERE condition holds or -1 otherwise,
     * empties the table file and appends every record back, rebuilding marked ones field by field.
     * Returns 68 for an empty table, 18 when the file can't be cleared, 67 if any computed value
     * was NaN or infinite, else 1.
     */
    int updateRecordsFromBufferThenSave(int iWhereProcessed) {
        String sTableName = alsSelectTableName.get(0);
        int k, iWhereOK = WhereSemanticsCheck();
        int iResult = 1;
        if (iWhereOK != 1)
            return iWhereOK;
        for (int i = iZero; i < lTableALine.size(); i = i + 1) {
            // partOfStringTwo holds the current record's fields while its condition is checked.
            partOfStringTwo = lTableALine.get(i).split("[|]");
            if (checkWHERECondition())
                iRecordsIndexList.add(i);
            else
                iRecordsIndexList.add(-1);
        } //i
        // This runs before clearTheTable, so an empty table returns 68 with its file untouched.
        if (lTableALine.size() == 0)
            return 68;
        String sWords = "";
        // writeToFile only appends, so the file must be emptied first or the rewritten records
        // would follow the old ones.
        if (clearTheTable(sTableName)){
            for (int i = iZero; i < lTableALine.size(); i = i + 1) {
                if (iRecordsIndexList.get(i) >= iZero){
                    // The line is split again so sMATHCALC reads this record's original fields.
                    partOfStringTwo = lTableALine.get(i).split("[|]"); //to restore the changes
                    sWords = "";
                    for (int i1 = iZero; i1 < partOfStringTwo.length; i1 = i1 + 1){
                        if (i1 > iZero)
                            sWords = sWords + sDelim;
                        k = iZero;
                        // Looks for the target column whose joined position equals field position
                        // i1; with one table that is the field's place in the line.
                        for (; k < alsSelectColumnName.size(); k = k + 1) {
                            if (i1 == alsSelectColumnIndexInJoinedDataset.get(k))
                                break;
                        }
                        if (k >= alsSelectColumnName.size())
                            k = -1; //column isn't updated
                        if (k < iZero)
                            sWords = sWords + partOfStringTwo[i1];
                        else {
                            if (MathExpression.get(k).length() > 0) {
                                String sMathCalc = sMATHCALC(k);
                                // String.valueOf of a double gives "NaN", "Infinity" or
                                // "-Infinity"; the old field value is kept and 67 is remembered
                                // while the rewrite goes on.
                                if (sMathCalc.contains("NaN") || sMathCalc.contains("Infinity")) {
                                    sWords = sWords + partOfStringTwo[i1];
                                    iResult = 67;
                                } else
                                    sWords = sWords + sMathCalc;
                            }
                        }
                    }
                    // Each record becomes one appended line in the file named "<sDBFile>.<table>"
                    // under sDirPath.
                    writeToFile(sDirPath, sDBFile + "." + sTableName, sWords);
                }
                else
                    writeToFile(sDirPath, sDBFile + "." + sTableName, lTableALine.get(i));
            } //i
            // Emptying the buffers leaves nothing behind for the next statement.
            lTableALine.clear();
            iRecordsIndexList.clear();
            return iResult;
        }
        return 18;
    }

    /**
     * Handles the literal in sWord, of type sThisType, according to the mode flags; returns 1 when
     * it is accepted or ignored and 13 (or the HAVING code) when it can't stand there.
     */
    int checkInConstant(String sThisType){
        if (bSelectMode) {
            if (bWhereMode) {
                registerOperationWHERE(sThisType);
            } else {
                if (bHavingMode) {
                    iECode = checkHAVINGop(sThisType);
                    if (iECode != 1)
                        return iECode;
                } else {
                    // Case 1 takes a positive int as iSelectCount and adds a "*" column, so "0" or
                    // "-5" gives 13; case 17 stores the literal as the parameter of the last
                    // aggregate function if it still has none (negative).
                    switch (Left) {
                        case 1:
                            if (sThisType == Sint) {
                                iSelectCount = StrToInt(sWord);
                                if (iSelectCount <= iZero)
                                    return 13;
                                addColumnToList("*");
                            }
                            else
                                return 13;
                            break;
                        case 17:
                            if (bAgregateFunctionInWork){
                                if (alsSelectColumnFunctionParameter.size() > 0){
                                    if (alsSelectColumnFunctionParameter.get(alsSelectColumnFunctionParameter.size() - 1) < 0) {
                                        alsSelectColumnFunctionParameter.set(alsSelectColumnFunctionParameter.size() - 1, StrToInt(sWord));
                                        return 1;
                                    }
                                }
                                else
                                    return 1;
                            }
                            // falls through
                        default:
                            return 13;
                    }
                }
            }
        }
        else{
            if (bUpdateMode) {
                if (!bWhereMode){
                    // Outside WHERE, an UPDATE accepts a constant only in state 18; anything else
                    // is error 13.
                    if (Left == 18)
                        addInsertConstantToList(sWord, sThisType);
                    else
                        return 13;
                }
                else
                    registerOperationWHERE(sThisType);
            }
            else {
                // INSERT uses constants only in the VALUES part and DELETE only in WHERE;
                // elsewhere they are ignored and 1 is returned.
                if (bInsertMode) {
                    if (bValuesMode)
                        addInsertConstantToList(sWord, sThisType);
                }
                else {
                    if (bDeleteMode)
                        if (bWhereMode)
                            registerOperationWHERE(sThisType);
                }
            }
        }
        return 1;
    }

    /**
     * Takes a select column index, maps it to its expression through alsSelectMathExprRecordIndex,
     * loads every column operand from partOfStringTwo as a double and evaluates with evalNumeric.
     * Example: operand "price" bound to index 2 and record "a|b|3.5" give the value 3.5. Any
     * exception, such as a non-numeric field, returns "NaN", which the caller treats as failure.
     */
    String sMATHCALC(int iSelectMathRecordIndex){
        String sExpr = MathExpression.get(alsSelectMathExprRecordIndex.get(iSelectMathRecordIndex));
        int k;
        for (k = iZero; k < MathExpressionOperand.size(); k = k + 1){
            if (MathExpressionOperandKind.get(k) == 2)
                MathExpressionOperandValue.set(k, Double.valueOf(partOfStringTwo[MathExpressionOperandColumnIndex.get(k)]));
        }
        try {
            return String.valueOf(evalNumeric(sExpr).doubleValue());
        } catch (Exception e){
            return "NaN";
        }
    }

    /**
     * Returns 5 when no database is connected, 18 for an unknown table, 12 when its file can't be
     * deleted, 55 for an unknown view, else 1.
     */
    int doCheckAndDropSQLDropTableOrView(int iWhereProcessed, int iTableOrView) {
        if (bConnected) {
            if (iTableOrView == 1) { //table
                String sTable = alsSelectTableName.get(0), s = getTableStructByName(alsSelectTableName.get(0));
                if (s.length() == 0)
                    return 18;
                // An empty new name makes reCreateDB drop the matching catalog entry rather than
                // replace it.
                reCreateDB(sTable, "");
                if (deleteFile(sTable))
                    return 1;
                else
                    return 12;
            } else { //view
                if (getViewByName(sViewName).length() == 0)
                    return 55;
                else {
                    // Views are looked up in the catalog with their name in square brackets.
                    reCreateDB("[" + sViewName + "]", "");
                    return 1;
                }
            }
        }
        else
            return 5; //db isn't chosen
    }

    void reCreateDB(String sTableNameUpper, String sNewObjectName){ //apply to views also
        String sDFileTemp;
        int iStr = -1;
        if(eraseTheFile(sDBFile)) {
            sDFileTemp = sDBFile;
            writeToFile(sDirPath, sDFileTemp, sDFileTemp + sDelim + sDBName);

            for (int i = iZero; i < lDBObjects.size(); i = i + 1){
                partOfString = lDBObjects.get(i).split("[|]");
                if (sTableNameUpper.toLowerCase().contentEquals(partOfString[0].toLowerCase())){
                    if (partOfString[1].startsWith(sLBr) && sNewObjectName.length() > 0){
                        writeToFile(sDirPath, sDBFile, sNewObjectName);
                        lDBObjects.set(i, sNewObjectName);
                    } else {
                        // Only the last matching index is kept, so one entry at most leaves
                        // lDBObjects.
                        iStr = i;
                    }
                } else {
                    writeToFile(sDirPath, sDBFile, lDBObjects.get(i));
                }
            }
            if (iStr >= iZero)
                lDBObjects.remove(iStr);
        }
    }

    /**
     * Returns 0 for any text that isn't an integer, so 0 also stands for a parse failure.
     */
    int StrToInt(String sS){
        int iI = 0;
        try{
            iI =  Integer.valueOf(sS);
        }
        catch (Exception e){}
        return iI;
    }

    void debugPrint() {
    }

    ////////////////////Services///////////////////////

    public int GetIntegerColumn(int iRow, String sColu) {
        return 0;
    }

    public boolean GetBooleanColumn(int iRow, String sColu) {
        return false;
    }

    /**
     * Appends text and a newline to the file at path in the platform's default encoding; an
     * IOException is shown as a short toast.
     */
    public void writeToFile1(String path, String text) {
        try {
            BufferedWriter fos = new BufferedWriter(
                    new FileWriter(path, true)); //append
            fos.write(text + "\n");
            fos.close();
        } catch (IOException e) {
            Toast.makeText(c, e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends text and a newline to SDPath/filename, encoded as Windows-1251; append mode means
     * callers must erase a file first to replace its content. Any exception is shown as a short
     * toast.
     */
    public void writeToFile(String SDPath, String filename, String text) {
        try {
            File sd = new File(SDPath,  filename);
            FileOutputStream file = new FileOutputStream(new File(sd.getAbsolutePath()), true); //append == true

            OutputStreamWriter output = new OutputStreamWriter(file,"Windows-1251");
            output.write(text + "\n");
            output.close();
            file.close();
        } catch (Exception e) {
            Toast.makeText(c, e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * c is the Activity used to show toasts, so it must be set before a write can fail.
     */
    Activity c;
    /**
     * Pairs an int sort value tag with an int key carried along; natural order is ascending by
     * tag.
     */
    public class IntegersToSort implements Comparable<IntegersToSort>{
        int tag;
        int key;

        public IntegersToSort(int tag, int key){
            super();
            this.tag = tag;
            this.key = key;
        }
        @Override
        public String toString() {
            return tag+ ":" + key;
        }
        @Override
        public int compareTo(IntegersToSort parm) {
            return Comparators.INT_ASC.compare(this, parm);
        }
    }

    /**
     * Pairs a string sort value with an int key; natural order is ascending by name.
     */
    public class StringsToSort implements Comparable<StringsToSort>{
        String name;
        int key;

        public StringsToSort(String name, int key){
            super();
            this.name = name;
            this.key = key;
        }
        @Override
        public String toString() {
            return name+ ":" + key;
        }
        @Override
        public int compareTo(StringsToSort parm) {
            return Comparators.NAME_ASC.compare(this, parm);
        }
    }

    /**
     * Pairs a Double sort value with an int key; natural order is ascending by tag.
     */
    public class DoublesToSort implements Comparable<DoublesToSort>{
        Double tag;
        int key;

        public DoublesToSort(Double tag, int key){
            super();
            this.tag = tag;
            this.key = key;
        }
        @Override
        public String toString() {
            return tag+ ":" + key;
        }
        @Override
        public int compareTo(DoublesToSort parm) {
            return Comparators.NUM_ASC.compare(this, parm);
        }
    }

    public static class Comparators {

        public static Comparator<StringsToSort> NAME_ASC = new Comparator<StringsToSort>() {
            @Override
            public int compare(final StringsToSort s1, final StringsToSort s2) {
                // String.compareTo is case-sensitive and orders by character code, so "B" sorts
                // before "a".
                return s1.name.compareTo(s2.name);
            }
        };
        public static Comparator<StringsToSort> NAME_DESC = new Comparator<StringsToSort>() {
            @Override
            public int compare(final StringsToSort s1, final StringsToSort s2) {
                return s2.name.compareTo(s1.name);
            }
        };

        public static Comparator<IntegersToSort> INT_ASC = new Comparator<IntegersToSort>() {
            @Override
            public int compare(final IntegersToSort s1, final IntegersToSort s2) {
                return s1.tag - s2.tag;
            }
        };
        public static Comparator<IntegersToSort> INT_DESC = new Comparator<IntegersToSort>() {
            @Override
            public int compare(final IntegersToSort s1, final IntegersToSort s2) {
                return s2.tag - s1.tag;
            }
        };
        public static Comparator<DoublesToSort> NUM_ASC = new Comparator<DoublesToSort>() {
            @Override
            public int compare(final DoublesToSort s1, final DoublesToSort s2) {
                // Double.compareTo places NaN after every number and -0.0 before 0.0.
                return s1.tag.compareTo(s2.tag);
            }
        };
        public static Comparator<DoublesToSort> NUM_DESC = new Comparator<DoublesToSort>() {
            @Override
            public int compare(final DoublesToSort s1, final DoublesToSort s2) {
                return s2.tag.compareTo(s1.tag);
            }
        };
    }
}
