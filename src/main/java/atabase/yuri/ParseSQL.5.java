/*
 * Runs a small SQL engine over text table files stored in sDirPath and named sDBFile + "." + table
 * name, where the first line holds the column list in parentheses and each later line is one
 * record with fields split by '|'. execSQL is the entry point: checkSQL fills the shared parse
 * state (iParseResult, the alsSelect* lists, lWhereOperationCount), and execSQL then dispatches to
 * one statement handler. The handlers share mutable buffers: the table A and B line, name, type
 * and join-key lists, and the scratch arrays partOfString*. So a read method must run before any
 * method that uses those buffers, and calls on one instance must not overlap.
 */
package atabase.yuri;

import android.app.Activity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParseSQL {

    String sTemp;
    String sTemp2;
    /**
     * Delimiters used to split the column-definition header: the blank separates a column name
     * from its type, the comma separates one column definition from the next.
     */
    static private String sBlank = " ";
    static private String sKama = ",";
    static private String sRBr = ")";
    /**
     * Type names that sortIt matches case-insensitively; openStars also uses Sint as the result
     * type of count(*).
     */
    private static String Snumeric = "numeric";
    private static String Sint = "int";
    /**
     * Scratch arrays shared between methods; each read or parse step overwrites them.
     * deleteRecordsFromBufferThenSave leaves the current record's fields in partOfStringTwo before
     * it checks the WHERE condition.
     */
    String[] partOfString;
    String[] partOfStringOne;
    String[] partOfStringTwo;
    /**
     * Parallel lists for table A: entry i of the name list and entry i of the type list describe
     * field i of every line in lTableALine. lAJoinKeyData holds one join-key value per buffered
     * line.
     */
    private List<String> lTableAColumnName;
    private List<String> lTableAColumnType;
    private List<String> lTableALine;
    private List<String> lAJoinKeyData;
    /**
     * Same layout as the table A buffers, filled only by readTableBIntoBufferAndCreateJoinVector.
     */
    private List<String> lTableBColumnName;
    private List<String> lTableBColumnType;
    private List<String> lTableBLine;
    private List<String> lBJoinKeyData;
    /**
     * One entry per buffered record when deleting: -1 marks a record to drop, otherwise the
     * record's own index.
     */
    private List<Integer> iRecordsIndexList;
    List<StringsToSort> StringsSortList;
    List<IntegersToSort> IntegersSortList;
    List<DoublesToSort> NumericsSortList;
    /**
     * Receives record keys in sorted order from sortIt. sortIt appends to it and never clears it.
     */
    List<Integer> iIndexOut;

    int iParseResult;
    boolean bConnected;
    String sDBFile;

    int lWhereOperationCount;
    private static int iCOUNT = 1; // count(*)
    private static int iNONE = 0;
    private static int iZero = 0;
    /**
     * Function codes greater than iNONE and less than iLOWER (1 through 6) may not be combined
     * with a plain * in openStars.
     */
    private static int iLOWER = 7;

    String sDirPath;
    int iAllSelectColumnsCount;
    /**
     * Parallel lists describing every column available to the query, used for star expansion over
     * a join and by checkColumnInTable. Only the first iAllSelectColumnsCount entries are
     * searched.
     */
    ArrayList<String> alsAllSelectColumnName;
    ArrayList<String> alsAllSelectColumnTable;
    ArrayList<String> alsAllSelectColumnType;
    /**
     * Parallel per-select-column lists: entry n of each list describes the n-th output column.
     * openStars rebuilds them all together so they stay the same length.
     */
    ArrayList<String> alsSelectColumnName;
    ArrayList<String> alsSelectColumnAlias;
    ArrayList<String> alsSelectColumnTable;
    ArrayList<String> alsSelectColumnType;
    ArrayList<Integer> alsSelectColumnIndexInJoinedDataset;
    ArrayList<String> alsSelectColumnMathExprCalcResult;
    ArrayList<Integer> alsSelectMathExprRecordIndex;
    ArrayList<Integer> alsSelectColumnFunction;
    ArrayList<Integer> alsSelectColumnFunctionParameter;
    int iSelectCount;
    int iJoinColmnsCount;
    ArrayList<String> alsSelectIntoTableName;
    ArrayList<String> alsSelectTableName;
    boolean bSelectFromView;
    Activity c;

    /**
     * Returns true when the column list holds an entry whose table and column both match the
     * arguments, ignoring case; it stops at the first hit.
     */
    boolean checkColumnInTable(String sTableName, String sColName) {
        boolean result = false;
        for (int iR = iZero; iR < iAllSelectColumnsCount; iR++) {
            if (alsAllSelectColumnTable.get(iR).toLowerCase().contentEquals(sTableName.toLowerCase())) {
                if (alsAllSelectColumnName.get(iR).toLowerCase().contentEquals(sColName.toLowerCase())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Loads the whole table file into the table A buffers. The header line loses its first and
     * last characters (the parentheses) and is split on commas. Each definition is split on
     * blanks, with the first token as the name and the second as the type. Every remaining line is
     * stored unparsed. If the file is empty, the buffers keep their earlier contents. An
     * IOException is shown as a toast and not passed up.
     */
    private void readTableAIntoBuffer(String sFileName) {
        try {
            File file = new File(sDirPath, sDBFile + "." + sFileName);
            BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()));
            String line;

            line = reader.readLine();  // "(name char(12), phone char(12))"
            if (line != null) {
                String s = line.substring(1, line.length() - 1);
                partOfString = s.split(sKama); // "name char(12)"
                lTableAColumnName.clear();
                lTableAColumnType.clear();
                for (int i = iZero; i < partOfString.length; i++) {
                    partOfStringOne = partOfString[i].split(sBlank);
                    lTableAColumnName.add(partOfStringOne[0]);
                    lTableAColumnType.add(partOfStringOne[1]);
                }

                line = reader.readLine();
                lTableALine.clear();
                while (line != null) {
                    lTableALine.add(line);
                    line = reader.readLine();
                }
            }
            // The reader is closed only on the normal path.
            reader.close();
        } catch (IOException e) {
            Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as the one-argument overload, but it stops early by decrementing the shared
     * iSelectCount once per stored record. Example: with iSelectCount = 3, three records are
     * stored and the count ends at 0. With iSelectCount at 1 or less on entry, only the first
     * record is stored.
     */
    private void readTableAIntoBuffer(String sFileName, int iSI) {
        try {
            File file = new File(sDirPath, sDBFile + "." + sFileName);
            BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()));
            String line;

            line = reader.readLine();  // "(name char(12), phone char(12))"
            if (line != null) {
                String s = line.substring(1, line.length() - 1);
                partOfString = s.split(sKama); // "name char(12)"
                lTableAColumnName.clear();
                lTableAColumnType.clear();
                for (int i = iZero; i < partOfString.length; i++) {
                    partOfStringOne = partOfString[i].split(sBlank);
                    lTableAColumnName.add(partOfStringOne[0]);
                    lTableAColumnType.add(partOfStringOne[1]);
                }

                line = reader.readLine();
                lTableALine.clear();
                // reads records until the select count runs out
                while (line != null) {
                    lTableALine.add(line);
                    iSelectCount = iSelectCount - 1;
                    if (iSelectCount > 0) {
                        line = reader.readLine();
                    } else {
                        break;
                    }
                }
            }
            reader.close();
        } catch (IOException e) {
            Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads table A like readTableAIntoBuffer and also collects, for each record, the field of the
     * column named sColumnName (matched ignoring case) into lAJoinKeyData. If no header column
     * matches, iJoinKeyIndex stays -1 and the key list stays empty. If several columns match, the
     * last one wins.
     */
    private void readTableAIntoBufferAndCreateJoinVector(String sFileName, String sColumnName) {
        try {
            File file = new File(sDirPath, sDBFile + "." + sFileName);
            BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()));
            String line;
            int iJoinKeyIndex = -1;

            line = reader.readLine();  /// "(name char(12), phone char(12))"
            if (line != null) {
                String s = line.substring(1, line.length() - 1);
                partOfString = s.split(sKama); //// "name char(12)"
                lTableAColumnName.clear();
                lTableAColumnType.clear();
                for (int i = iZero; i < partOfString.length; i++) {
                    partOfStringOne = partOfString[i].split(sBlank);
                    lTableAColumnName.add(partOfStringOne[0]);
                    lTableAColumnType.add(partOfStringOne[1]);
                    if (sColumnName.toLowerCase().contentEquals(partOfStringOne[0].toLowerCase())) {
                        iJoinKeyIndex = i;
                    }
                }
                line = reader.readLine();  //// record 1
                lAJoinKeyData.clear();
                lTableALine.clear();
                while (line != null) {
                    lTableALine.add(line);
                    // split takes a regex, so the pipe is wrapped in a character class to match a
                    // literal '|'; a bare "|" would split between every character.
                    partOfString = line.split("[|]");
                    if (iJoinKeyIndex >= 0)
                        lAJoinKeyData.add(partOfString[iJoinKeyIndex]);

                    line = reader.readLine();

                }
            }
            reader.close();
        } catch (IOException e) {
            Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds lAJoinKeyData from the table A buffers without reading the file again, so a read of
     * table A must come first. The key column is found the same way as in the file-reading
     * variant: last match wins, and -1 leaves the key list empty.
     */
    private void createTableAKeyData(String sColumnName) {
        int iJoinKeyIndex = -1;
        lAJoinKeyData.clear();
        for (int i = iZero; i < lTableAColumnName.size(); i++) {
            if (sColumnName.toLowerCase().contentEquals(lTableAColumnName.get(i).toLowerCase()))
                iJoinKeyIndex = i;
        }
        for (int n = iZero; n < lTableALine.size(); n++) {
            partOfString = lTableALine.get(n).split("[|]");
            if (iJoinKeyIndex >= 0)
                lAJoinKeyData.add(partOfString[iJoinKeyIndex]);
        }
    }

    /**
     * Table B counterpart of readTableAIntoBufferAndCreateJoinVector. It fills the lTableB*
     * buffers and lBJoinKeyData using the same header and record parsing.
     */
    private void readTableBIntoBufferAndCreateJoinVector(String sFileName, String sColumnName) {
        try {
            File file = new File(sDirPath, sDBFile + "." + sFileName);
            BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()));
            String line;
            int iJoinKeyIndex = -1;

            line = reader.readLine();  /// "(name char(12), phone char(12))"
            if (line != null) {
                String s = line.substring(1, line.length() - 1);
                partOfString = s.split(sKama);  //// "name char(12)"
                lTableBColumnName.clear();
                lTableBColumnType.clear();
                for (int i = iZero; i < partOfString.length; i++) {
                    partOfStringOne = partOfString[i].split(sBlank);
                    lTableBColumnName.add(partOfStringOne[0]);
                    lTableBColumnType.add(partOfStringOne[1]);
                    if (sColumnName.toLowerCase().contentEquals(partOfStringOne[0].toLowerCase())) {
                        iJoinKeyIndex = i;
                    }
                }
                line = reader.readLine(); //// record 1
                lBJoinKeyData.clear();
                lTableBLine.clear();
                while (line != null) {
                    lTableBLine.add(line);
                    partOfString = line.split("[|]");
                    if (iJoinKeyIndex >= 0)
                        lBJoinKeyData.add(partOfString[iJoinKeyIndex]);

                    line = reader.readLine();

                }
            }
            reader.close();
        } catch (IOException e) {
            Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rewrites the select-column lists so that each * entry becomes real columns and every other
     * entry is copied unchanged. Returns 35 when * is mixed with a function code from 1 to 6, or
     * when * carries an unknown function, and 1 on success. It reads the column list from the
     * structure of the first FROM table, so it depends on getTableStructByName returning the
     * parenthesized header line.
     */
    private int openStars() {
        List<String> lRColumnNameN = new ArrayList<>();
        List<String> lRColumnAliasN = new ArrayList<>();
        List<String> lRColumnTableN = new ArrayList<>();
        List<String> lRColumnTypeN = new ArrayList<>();
        List<Integer> lRIndexColumnInJoinedDatasetN = new ArrayList<>();
        List<Integer> lIndexMathExprInAColumnsN = new ArrayList<>();
        List<Integer> lIndexFuncParameterInJoinedDatasetN = new ArrayList<>();
        List<String> lRColumnMathExprCalcResultN = new ArrayList<>();
        List<Integer> lRecordIndexN = new ArrayList<>();
        ///////////////////////////////////////////////////////
        String sInputTableName = alsSelectTableName.get(0);
        //////// read string/record of column definition from table file into buffer
        //// "(name char(12), phone char(12))"
        String sTableStruct = getTableStructByName(sInputTableName);
        // Example: "(name char(12), phone char(12))" becomes the entries "name char(12)" and "
        // phone char(12)". The leading blank is why each entry is trimmed before it is split
        // below.
        partOfString = sTableStruct.substring(1, sTableStruct.length() - 1).split(sKama); /// "name char(12)"
        //// expand * into the table's columns, copy all other columns as they are
        for (int n = iZero; n < alsSelectColumnName.size(); n++) {
            // A * entry with no function expands to columns; a * entry with iCOUNT becomes a
            // single count column.
            if (alsSelectColumnName.get(n).contentEquals("*")) {
                ///// for SELECT * and SELECT count(*) ///////////////////
                if (alsSelectColumnFunction.get(n) == iNONE) {
                    ///////// throw error when in select stuff like select *, avg(column) ...
                    int iError = 0;
                    for (int e = iZero; e < alsSelectColumnName.size(); e++) {
                        // The check scans all select columns, not just later ones, so "avg(x), *"
                        // is rejected just like "*, avg(x)".
                        if (alsSelectColumnFunction.get(e) > iNONE && alsSelectColumnFunction.get(e) < iLOWER) {
                            iError = 1;
                            break;
                        }
                    }
                    if (iError != 1) {
                        ////////assemble select columns - from either buffer or Joined Output////////////////////////
                        if (iJoinColmnsCount <= 0) {
                            // array of partOfString has all columns and individual name and type
                            for (int i = iZero; i < partOfString.length; i++) {
                                partOfStringOne = partOfString[i].trim().split(sBlank);
                                lRColumnNameN.add(partOfStringOne[0]);
                                lRColumnTableN.add(sInputTableName);
                                lRColumnAliasN.add(partOfStringOne[0]);
                                lRColumnTypeN.add("");
                                lRIndexColumnInJoinedDatasetN.add(-1);
                                lIndexMathExprInAColumnsN.add(iZero);
                                lIndexFuncParameterInJoinedDatasetN.add(-1);
                                lRColumnMathExprCalcResultN.add("");
                                lRecordIndexN.add(-1);
                            }
                        } else {
                            for (int i = iZero; i < alsAllSelectColumnName.size(); i++) {
                                lRColumnNameN.add(alsAllSelectColumnName.get(i));
                                lRColumnTableN.add(alsAllSelectColumnTable.get(i));
                                lRColumnAliasN.add(alsAllSelectColumnName.get(i));
                                lRColumnTypeN.add(alsAllSelectColumnType.get(i));
                                lRIndexColumnInJoinedDatasetN.add(i);
                                lIndexMathExprInAColumnsN.add(iZero);
                                lIndexFuncParameterInJoinedDatasetN.add(-1);
                                lRColumnMathExprCalcResultN.add("");
                                lRecordIndexN.add(-1);
                            }
                        }
                    } else {
                        return 35;
                    }
                } else if (alsSelectColumnFunction.get(n) == iCOUNT) {
                    // count(*) is tied to the table's first column. Example: for the header above
                    // with no alias given, the alias becomes "count(name)". The type is "int" and
                    // the function code is 1.
                    partOfStringOne = partOfString[0].trim().split(sBlank);
                    lRColumnNameN.add(partOfStringOne[0]);
                    lRColumnTableN.add(sInputTableName);
                    // A supplied alias is kept only when it is non-empty and differs, ignoring
                    // case, from the column name (which is "*" here).
                    if (alsSelectColumnAlias.get(n).length() != 0 && !alsSelectColumnAlias.get(n).toLowerCase().contentEquals(alsSelectColumnName.get(n).toLowerCase())) {
                        lRColumnAliasN.add(alsSelectColumnAlias.get(n));
                    } else
                        lRColumnAliasN.add("count(" + partOfStringOne[0] + sRBr);
                    lRColumnTypeN.add(Sint);
                    lRIndexColumnInJoinedDatasetN.add(-1);
                    lIndexMathExprInAColumnsN.add(1);
                    lIndexFuncParameterInJoinedDatasetN.add(-1);
                    lRColumnMathExprCalcResultN.add("");
                    lRecordIndexN.add(-1);
                } else {
                    return 35;
                }
            } else { /// not star
                lRColumnNameN.add(alsSelectColumnName.get(n));
                lRColumnTableN.add(alsSelectColumnTable.get(n));
                lRColumnAliasN.add(alsSelectColumnAlias.get(n));
                lRColumnTypeN.add(alsSelectColumnType.get(n));
                lRIndexColumnInJoinedDatasetN.add(alsSelectColumnIndexInJoinedDataset.get(n));
                lIndexMathExprInAColumnsN.add(alsSelectColumnFunction.get(n));
                lIndexFuncParameterInJoinedDatasetN.add(alsSelectColumnFunctionParameter.get(n));
                lRColumnMathExprCalcResultN.add("");
                lRecordIndexN.add(-1);
            }
        }  /// for
        /// replace the select column definitions with the expanded ones
        alsSelectColumnName.clear();
        alsSelectColumnAlias.clear();
        alsSelectColumnTable.clear();
        alsSelectColumnType.clear();
        alsSelectColumnIndexInJoinedDataset.clear();
        alsSelectMathExprRecordIndex.clear();
        alsSelectColumnFunction.clear();
        alsSelectColumnFunctionParameter.clear();
        alsSelectColumnMathExprCalcResult.clear();
        for (int n = iZero; n < lRColumnNameN.size(); n++) {
            alsSelectColumnName.add(lRColumnNameN.get(n));
            alsSelectColumnAlias.add(lRColumnAliasN.get(n));
            alsSelectColumnTable.add(lRColumnTableN.get(n));
            alsSelectColumnType.add(lRColumnTypeN.get(n));
            alsSelectColumnIndexInJoinedDataset.add(lRIndexColumnInJoinedDatasetN.get(n));
            alsSelectMathExprRecordIndex.add(-1);
            alsSelectColumnFunction.add(lIndexMathExprInAColumnsN.get(n));
            alsSelectColumnFunctionParameter.add(lIndexFuncParameterInJoinedDatasetN.get(n));
            alsSelectColumnMathExprCalcResult.add("");
        }

        return 1;
    }

    /**
     * Handles DELETE FROM. Returns 66 when there is no WHERE clause, so an unqualified delete
     * never reaches the table. Otherwise it returns the result of WhereSemanticsCheck, and it
     * loads and rewrites the table only when that result is 1.
     */
    int doCheckAndDeleteSQLDeleteFrom(int iStatementIndex) {
        int iTryResult = 0;

        if (lWhereOperationCount == 0) {
            return 66;
        } else {
            iTryResult = WhereSemanticsCheck();
            if (iTryResult == 1) {
                // An empty key column name matches no header column, so only the record lines are
                // loaded and no join-key data is built.
                readTableAIntoBufferAndCreateJoinVector(alsSelectTableName.get(0), "");
                deleteRecordsFromBufferThenSave(iStatementIndex);
            }
        }
        return iTryResult;
    }

    /**
     * Marks each buffered record as kept (its index) or dropped (-1), depending on
     * checkWHERECondition, then empties the table file and writes back only the kept lines in
     * their original order. The buffers are cleared afterwards. It always returns 1, even when
     * clearTheTable fails and nothing is rewritten.
     */
    int deleteRecordsFromBufferThenSave(int iSI) {
        for (int n = iZero; n < lTableALine.size(); n++) {
            partOfStringTwo = lTableALine.get(n).split("[|]");
            if (checkWHERECondition()) {
                iRecordsIndexList.add(-1);
            } else {
                iRecordsIndexList.add(n);
            }
        }
        String sOutputTableName = alsSelectTableName.get(0);
        if (clearTheTable(sOutputTableName)) {
            for (int n = iZero; n < lTableALine.size(); n++) {
                if (iRecordsIndexList.get(n) >= 0)
                    writeToFile(sDirPath, sOutputTableName, lTableALine.get(n));
            } /// for
        }
        lTableALine.clear();
        iRecordsIndexList.clear();
        return 1;
    }

    /**
     * Handles TRUNCATE TABLE: returns 1 when the table was cleared, 18 when clearing failed and 5
     * when not connected.
     */
    int doCheckAndTruncateSQLTruncateTable(int iStatementIndex) {
        String sOutputTableName = alsSelectTableName.get(0);
        if (bConnected) {
            if (clearTheTable(sOutputTableName)) {
                return 1;
            } else {
                return 18;
            }
        } else
            return 5;
    }

    /**
     * Parses sQuery with checkSQL and acts on iParseResult. Codes 2–12 and 14 go to the matching
     * DDL or DML handler. Codes 1 and 13 take the SELECT path, which covers system-table and
     * system-view listings, selecting from a view, and plain SELECT with optional INTO targets and
     * CREATE VIEW. It returns 9 when not connected, and otherwise the parse or handler result.
     */
    public int execSQL(int iSI, String sQuery) {
        int iTry = 1;

        if (bConnected) {
            iTry = checkSQL(iSI, sQuery);
            if (iTry == 1) {
                if (iParseResult != 1 && iParseResult != 13) {
                    if (iParseResult == 2) {
                        iTry = doCheckAndDeleteSQLDeleteFrom(iSI);
                    } else if (iParseResult == 3) {
                        iTry = doCheckAndInsertSQLInsertInto(iSI);
                    } else if (iParseResult == 4) {
                        iTry = doCheckAndCreateSQLCreateTable(iSI);
                    } else if (iParseResult == 9) {
                        iTry = doCheckSQLAndAddColumn(iSI);
                    } else if (iParseResult == 10) {
                        iTry = doCheckSQLAndDropColumn(iSI);
                    } else if (iParseResult == 5) {
                        iTry = doCheckAndDropSQLDropTableOrView(iSI, 1); //// 1 - drop table; 0 - drop view
                    } else if (iParseResult == 6) {
                        iTry = doCheckAndTruncateSQLTruncateTable(iSI);
                    } else if (iParseResult == 7) {
                        iTry = doCheckAndUpdateSQLUpdate(iSI);
                    } else if (iParseResult == 11) {
                        iTry = doCheckAndRenameSQLRenameTable();
                    } else if (iParseResult == 12) {
                        iTry = doCheckAndRenameSQLRenameColumn();
                    } else if (iParseResult == 14) {
                        iTry = doCheckAndDropSQLDropTableOrView(iSI, 0); //// 1 - drop table; 0 - drop view
                    }
                }
                //// SELECT, or the SELECT part of a CREATE VIEW
                else if (checkSYStables(iSI)) {
                    createTableListReport(iSI);
                } else if (checkSYSviews(iSI)) {
                    createViewListReport(iSI);
                } else { //// "SELECT * FROM VIEW ...
                    // A view can be queried only as "SELECT * FROM view" with no other table. The
                    // stored view text is then run as a new query with statement index 1. Codes:
                    // 55 for an empty view definition, 60 for anything other than a single *, 59
                    // for several tables.
                    if (bSelectFromView) {
                        if (alsSelectTableName.size() == 1) { //// a view can only be selected from alone
                            if (alsSelectColumnName.size() == 1 && alsSelectColumnName.get(0).contentEquals("*")) {
                                sTemp2 = alsSelectTableName.get(0).trim();
                                sTemp = getViewByName(sTemp2);
                                if (sTemp.length() > 0) {
                                    return execSQL(1, sTemp);
                                } else
                                    return 55;
                            } else
                                return 60;
                        } else
                            return 59;
                    }
                    iTry = doCheckSQLSelectFrom(iSI);
                    if (iTry == 1) {
                        selectSQLData(iSI);
                        ///// preliminary loop through SELECT INTO tables - check for pre-existence/////////
                        for (int a = iZero; a < alsSelectIntoTableName.size(); a++) {
                            if ((new File(sDirPath, sDBFile + "." + alsSelectIntoTableName.get(a))).exists()) {
                                return 61;
                            }
                        }
                        // Targets are filled in order, and the first failure stops the rest;
                        // earlier targets stay created.
                        for (int a = iZero; a < alsSelectIntoTableName.size(); a++) {
                            iTry = checkAndCopyDataIntoNewTable(iSI, alsSelectIntoTableName.get(a));
                            if (iTry != 1)
                                break;
                        }
                        // For CREATE VIEW, the SELECT above has already run successfully, and the
                        // view is stored from the full query text. Its result replaces any INTO
                        // result.
                        if (iParseResult == 13) {
                            iTry = doCreateViewSQLCreateView(sQuery);
                        }
                        return iTry;
                    }
                }
            }
        } else {
            iTry = 9;
        }
        return iTry;
    }

    /**
     * Sorts the list that matches the column type, ignoring case: "int" uses IntegersSortList,
     * "numeric" uses NumericsSortList, and any other type uses StringsSortList. bAsc picks the
     * comparator direction. Each entry's key is then appended to iIndexOut in sorted order. Lists
     * with 0 or 1 entries are not sorted but still copied.
     */
    void sortIt(String sType, boolean bAsc) {
        if (sType.toLowerCase().contentEquals(Sint)) {
            if (IntegersSortList.size() > 1) {
                if (bAsc)
                    Collections.sort(IntegersSortList, Comparators.INT_ASC);
                else
                    Collections.sort(IntegersSortList, Comparators.INT_DESC);
            }
            for (int n = 0; n < IntegersSortList.size(); n++) {
                iIndexOut.add(IntegersSortList.get(n).key);
            }
        } else if (sType.toLowerCase().contentEquals(Snumeric)) {
            if (NumericsSortList.size() > 1) {
                if (bAsc)
                    Collections.sort(NumericsSortList, Comparators.NUM_ASC);
                else
                    Collections.sort(NumericsSortList, Comparators.NUM_DESC);
            }
            for (int n = 0; n < NumericsSortList.size(); n++) {
                iIndexOut.add(NumericsSortList.get(n).key);
            }
        } else {
            if (StringsSortList.size() > 1) {
                if (bAsc)
                    Collections.sort(StringsSortList, Comparators.NAME_ASC);
                else
                    Collections.sort(StringsSortList, Comparators.NAME_DESC);
            }
            for (int n = 0; n < StringsSortList.size(); n++) {
                iIndexOut.add(StringsSortList.get(n).key);
            }
        }
        ///// clean up all three sorting lists
        IntegersSortList.clear();
        NumericsSortList.clear();
        StringsSortList.clear();
    }

}
