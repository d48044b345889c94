/*
 * Keeps the state of one parsed SQL statement and a single result cursor over rows stored as
 * pipe-delimited strings. Connect checks that a database file exists, records its location and
 * loads its object list, and Disconnect drops that state again. initSQL empties every
 * per-statement list and counter before a new statement is handled, while the connection fields
 * and object list survive it. Once lData1, lColumn1 and lType1 are filled, callers walk rows with
 * First, Next and Eof and read fields by column number or name. The table-number arguments are
 * never read, so only one result set exists at a time.
 */
package atabase.yuri;

import android.app.Activity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ParseSQL {
	
	/**
	 * Pieces of a math expression: operand text, kind, numeric value, column type and column
	 * index, all emptied together by initSQL.
	 */
	ArrayList<String> MathExpressionOperand = new ArrayList<String>();
	ArrayList<Integer> MathExpressionOperandKind = new ArrayList<Integer>();
	ArrayList<Double> MathExpressionOperandValue = new ArrayList<Double>();
	ArrayList<String> MathExpressionOperandColumnType = new ArrayList<String>();
	ArrayList<Integer> MathExpressionOperandColumnIndex = new ArrayList<Integer>();
	ArrayList<String> MathExpression = new ArrayList<String>();

	/**
	 * initSQL sets this to 1 at the start of every statement.
	 */
	int iECode;
		
	/**
	 * Holds the fields of the row last split by a getData call, so each such call overwrites it.
	 */
	String[] partOfString;
	
	String sNumerics;
	/**
	 * Holds a single-quote character; text constants and stored text fields are recognised by
	 * starting, and for constants also ending, with it.
	 */
	private static String sComma = "'"; 
	
	/**
	 * Never assigned in this class, so it keeps the default 0 and serves as the zero for counters
	 * and the cursor.
	 */
	private static int iZero;
	
	int iParseResult;

	private List<String> lOrderByColumnTable_OrInsertUpdateConst; // Also used for insert/update constants
	private List<String> lOrderByColumnName_OrInsertUpdateType;  // Also used for insert/update types
	
	private List<String> lInBetweenConstantValue;
	private List<String> lInBetweenConstantType;
	/**
	 * Lines of the database file after its first line, lowercased by Connect; Connect and
	 * Disconnect empty it, initSQL does not.
	 */
	private List<String> lDBObjects;
	
	/**
	 * Current result set: each entry is one row whose fields are joined by '|', and iRecord1 is
	 * the cursor into it. Position i of lColumn1, lColumnAlias1 and lType1 describes field i of
	 * every row.
	 */
	private List<String> lData1;
	int iRecord1;
	private List<String> lColumn1;
	private List<String> lColumnAlias1;
	private List<String> lType1;
	
	
	private List<Integer> iOrderByColumnIndex;
	private List<Integer> iOrderByColumnFunction;
	private List<String> lOrderByColumnType;
	private List<Boolean> bOrderByColumnOrder;

	int iInsertConstListsCount;
	
	boolean bGroupByClause;
	
	boolean bOrderByClause;
	
	boolean bHavingClause;
	
	/**
	 * Where-clause conditions; initSQL sets the count to zero and empties every list in this
	 * group.
	 */
	int lWhereOperationCount;
	private List<String> lWhereOperationOperandLeft;
	private List<String> lWhereOperationOperandLeftTable;
	private List<Integer> iWhereOperationOperandLeftIsConst;
	private List<Integer> iWhereOperationLeftMathFieldIndex;
	
	private List<Integer> lWhereOperationOperandLeftIndex;
	private List<String> lWhereOperationOperandLeftType;
	private List<Integer> iWhereOperationLeftOperandFunction;
	
	private List<Integer> iWhereOperationOperator;
	
	private List<String> lWhereOperationOperandRight;
	private List<String> lWhereOperationOperandRightTable;
	private List<Integer> iWhereOperationOperandRightIsConst;
	private List<Integer> lWhereOperationOperandRightIndex;
	private List<String> lWhereOperationOperandRightType;
	private List<Integer> iWhereOperationRightOperandFunction;
	
	private List<Integer> iRecordsIndexList;
	
//	Having Clause

	int lHavingOperationCount;
	/**
	 * Having-clause conditions, reset by initSQL in the same way as the where group.
	 */
	private List<String> lHavingOperationOperandLeft;
	private List<String> lHavingOperationOperandLeftTable;
	private List<Integer> lHavingOperationOperandLeftIndex;
	private List<String> lHavingOperationOperandLeftType;
	private List<Integer> lHavingOperationOperandLeftFunction;
	private List<Integer> iHavingOperationOperandLeftIsConst;
	
	private List<Integer> iHavingOperationOperator;
	
	private List<String> lHavingOperationOperandRight;
	private List<String> lHavingOperationOperandRightTable;
	private List<Integer> lHavingOperationOperandRightIndex;
	private List<String> lHavingOperationOperandRightType;
	private List<Integer> lHavingOperationOperandRightFunction;
	private List<Integer> iHavingOperationOperandRightIsConst;

	/**
	 * initSQL sets all six length markers to -1 before each statement.
	 */
	protected int iOSLenWhere;
	int iPSWhereLen;
	int iBSWhereLen;
	
	int iPSHavingLen;
	protected int iOSLenHaving;
	int iBSHavingLen;
	
	/**
	 * True only after a Connect that found its file; Connect checks it to drop any earlier
	 * connection first.
	 */
	boolean bConnected;
	String sDBPath;
	String sDBFile;
	String sDBName;
	String sDirPath;
	
//	Join Clause
	
	int iJoinColmnsCount;
	/**
	 * Join column pairs, emptied together with iJoinColmnsCount set to zero by initSQL.
	 */
	ArrayList<String> alsTableJoinAColumnTable; 
	ArrayList<String> alsTableJoinAColumn;
    ArrayList<String> alsTableJoinAColumnType; 
	ArrayList<String> alsTableJoinBColumnTable; 
	ArrayList<String> alsTableJoinBColumn; 
    ArrayList<String> alsTableJoinBColumnType; 
	
    int iSelectCount;
	/**
	 * Selected output columns with alias, table, type, position in the joined data, function and
	 * math result, all emptied by initSQL.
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
    
    int iAllSelectColumnsCount;
    ArrayList<String> alsAllSelectColumnName;
	ArrayList<String> alsAllSelectColumnTable;
    ArrayList<String> alsAllSelectColumnType;
	
    int iSelectTablesCount;
	ArrayList<String> alsSelectTableName;
	ArrayList<String> alsSelectTableAlias;
    
	ArrayList<String> alsSelectIntoTableName;
    
	/**
	 * Supplies the app files directory used by Connect and the context for its Toast, so it must
	 * be set before Connect runs.
	 */
	Activity c;
	
	/**
	 * Resets all per-statement state; the argument is not read. Connection fields, lDBObjects and
	 * iRecord1 are untouched, but because lData1 is emptied and iRecord1 never drops below zero,
	 * Eof reports true afterwards.
	 */
	void initSQL(int i) {
		iECode = 1;
		MathExpressionOperand.clear();
		MathExpressionOperandKind.clear();
		MathExpression.clear();
		MathExpressionOperandValue.clear();
		MathExpressionOperandColumnType.clear();
		MathExpressionOperandColumnIndex.clear();
		iParseResult = iZero;
		alsSelectIntoTableName.clear();
		iSelectCount = 0;
		alsSelectColumnName.clear();
		alsSelectColumnAlias.clear();
		alsSelectColumnTable.clear();
		alsSelectColumnType.clear();
		alsSelectColumnIndexInJoinedDataset.clear();
		alsSelectMathExprRecordIndex.clear();
		alsSelectColumnFunction.clear();
		alsSelectColumnFunctionParameter.clear();
		alsSelectColumnMathExprCalcResult.clear();
		bGroupByClause = false;
		bOrderByClause = false;
		bHavingClause = false;
		lData1.clear();
		lColumnAlias1.clear();
		lColumn1.clear();
		lType1.clear();
		lOrderByColumnTable_OrInsertUpdateConst.clear();
		lOrderByColumnName_OrInsertUpdateType.clear();
		iInsertConstListsCount = iZero;
		lInBetweenConstantValue.clear();
		lInBetweenConstantType.clear();
		iRecordsIndexList.clear();
		// -1 marks the where and having lengths as not yet set.
		iPSWhereLen = -1;
		iOSLenWhere = -1;
		iBSWhereLen = -1;
		iPSHavingLen = -1;
		iOSLenHaving = -1;
		iBSHavingLen = -1;
		clearBooleanModes(0);
		iPSHavingLen = -1;
		iOSLenHaving = -1;
		iPSWhereLen = -1;
		iOSLenWhere = -1;
		lOrderByColumnName_OrInsertUpdateType.clear();
		iOrderByColumnIndex.clear();
		iOrderByColumnFunction.clear();
		lOrderByColumnType.clear();
		bOrderByColumnOrder.clear();
		lWhereOperationCount = iZero;
		lWhereOperationOperandLeft.clear();
		lWhereOperationOperandLeftTable.clear();
		lWhereOperationOperandLeftIndex.clear();
		lWhereOperationOperandLeftType.clear();
		iWhereOperationOperandLeftIsConst.clear();
		iWhereOperationLeftMathFieldIndex.clear();
		iWhereOperationLeftOperandFunction.clear();
		iWhereOperationOperator.clear();
		lWhereOperationOperandRight.clear();
		lWhereOperationOperandRightTable.clear();
		lWhereOperationOperandRightIndex.clear();
		lWhereOperationOperandRightType.clear();
		iWhereOperationOperandRightIsConst.clear();
		iWhereOperationRightOperandFunction.clear();
		lHavingOperationCount = iZero;
		lHavingOperationOperandLeft.clear();
		lHavingOperationOperandLeftTable.clear();
		lHavingOperationOperandLeftIndex.clear();
		lHavingOperationOperandLeftType.clear();
		lHavingOperationOperandLeftFunction.clear();
		iHavingOperationOperandLeftIsConst.clear();
		iHavingOperationOperator.clear();
		lHavingOperationOperandRight.clear();
		lHavingOperationOperandRightTable.clear();
		lHavingOperationOperandRightIndex.clear();
		lHavingOperationOperandRightType.clear();
		lHavingOperationOperandRightFunction.clear();
		iHavingOperationOperandRightIsConst.clear();
		iJoinColmnsCount = iZero;
		alsTableJoinAColumn.clear();
		alsTableJoinBColumn.clear();
		alsTableJoinAColumnTable.clear();
		alsTableJoinBColumnTable.clear();
		alsTableJoinAColumnType.clear();
		alsTableJoinBColumnType.clear();
		alsSelectColumnName.clear();
		alsSelectColumnAlias.clear();
		alsSelectColumnTable.clear();
		alsSelectColumnType.clear();
		alsSelectColumnIndexInJoinedDataset.clear();
		alsSelectMathExprRecordIndex.clear();
		alsSelectColumnFunction.clear();
		alsSelectColumnFunctionParameter.clear();
		alsSelectColumnMathExprCalcResult.clear();
		iAllSelectColumnsCount = iZero;
		alsAllSelectColumnName.clear();
		alsAllSelectColumnTable.clear();
		alsAllSelectColumnType.clear();
		iSelectTablesCount = iZero;
		alsSelectTableName.clear();
		alsSelectTableAlias.clear();
	}
	
	/**
	 * Targets sDBFile plus the given extension inside sDirPath, not sDBPath; for sDBFile "shop.db"
	 * and "bak" that is "shop.db.bak". Returns true whenever the file existed, whatever delete
	 * reports.
	 */
	private boolean deleteFile(String sFileExtension) {
		File origfile;
	   	
		origfile = new File(sDirPath, sDBFile + "." + sFileExtension);

		if (origfile.exists()) {
			origfile.delete();
			return true;
		}
		else return false;
	}
	
	/**
	 * Returns 1 when the file exists and 2 when it does not; since any earlier connection is
	 * dropped first, a failed call leaves nothing connected.
	 */
	public int Connect(String sPath, String sFile, String sDBName_) {
		if (bConnected) Disconnect();
		
		File file = null;
	   	
		file = new File(sPath, sFile);
		if (file.exists()) {
		   	bConnected = true;
		   	sDBPath = sPath;
		   	sDBFile = sFile;
		   	sDBName = sDBName_;
		   	// Working files live under the app's private files directory, independent of sPath.
		   	String sDirPathLocal = c.getFilesDir() + "/eATABASE";
		   	sDirPath = sDirPathLocal;
			
			lDBObjects.clear();
			try {
				File dbFile = new File(sDBPath, sFile);
				
				BufferedReader br = new BufferedReader(new FileReader(dbFile.getAbsolutePath()));
				String line;
				// The first line is skipped; the remaining lines are the database objects
				if ((line = br.readLine()) != null) {
			       	while ((line = br.readLine()) != null) {
			       		lDBObjects.add(line.toLowerCase());
			       	}
				}
		       	br.close();
		   		
			} catch (IOException e) {
				// A read error is only shown as a Toast; the connection still counts as made and 1
				// is returned.
				Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			return 1;
		}
		else {
			return 2;
		}
	}

	/**
	 * Clears the path, file, object list and result rows; sDBName, sDirPath and lColumnAlias1 keep
	 * their values.
	 */
	public int Disconnect() {
		bConnected = false;
		sDBPath = "";
		sDBFile = "";
		lDBObjects.clear();
		
		lData1.clear();
		iRecord1 = iZero;
		lColumn1.clear();
		lType1.clear();
		
		return 1;
	}
	
	/**
	 * True once the cursor reaches the row count, including at once when no rows are loaded.
	 */
	public boolean Eof(int iTableNumber) {
		return iRecord1 >= lData1.size();
	}

	public void First(int iTableNumber) {
		iRecord1 = iZero;
	}

	public void Next(int iTableNumber) {
		// The cursor stops at lData1.size(), so after the last row Eof turns true and further
		// calls change nothing.
		if (iRecord1 < lData1.size() ) iRecord1 = iRecord1 + 1;
	}
	
	/**
	 * Drops the rows and rewinds the cursor but keeps the column names, aliases and types.
	 */
	public void Close(int iTableNumber) {
		iRecord1 = iZero;
		lData1.clear();
	}

	/**
	 * A constant is text when it both starts and ends with a single quote, as in 'abc'; a bare 12
	 * is not.
	 */
	private static boolean isVarchar(String sConst) {
		if (sConst.startsWith(sComma) && sConst.endsWith(sComma)) return true;
		else return false;
	}
	
	/**
	 * Checks the quoted text's ending in any letter case, so 'Cat.PNG' is a picture while
	 * 'cat.gif' and an unquoted cat.jpg are not.
	 */
	private static boolean isPicture(String sConst) {
		if (sConst.startsWith(sComma) && sConst.endsWith(sComma)) {
			String sFileName = sConst.substring(1, sConst.length() - 1);
			if (sFileName.toLowerCase().endsWith(".jpg")) return true;
			if (sFileName.toLowerCase().endsWith(".png")) return true;
			if (sFileName.toLowerCase().endsWith(".bmp")) return true;
		}
			
		return false;
	}
	
	/**
	 * Like deleteFile, but takes the full file name; true means the file existed.
	 */
	private boolean eraseTheFile(String sFileName1) {
		File origfile = null;
	   	
		origfile = new File(sDirPath, sFileName1);
		if (origfile.exists()) {
			origfile.delete();
			return true;
		}
		else return false;
	}
	
	/**
	 * Counts rows in the single result set regardless of the table argument.
	 */
	public int recordCount(int iTable) {
		return lData1.size();
	}
	
	/**
	 * Returns "" when the cursor is past the end or no column matches; names are compared ignoring
	 * case and the first match wins.
	 */
	public String getDataByColumnName(int iTable, String sColumnName) {
		if (iRecord1 < lData1.size()) {
			partOfString = lData1.get(iRecord1).split("[|]");
			for (int i1 = iZero; i1 < lColumn1.size(); i1++) {
				if (sColumnName.toLowerCase().contentEquals(lColumn1.get(i1).toLowerCase())) {
					// A type counts as numeric when it occurs anywhere inside sNumerics, and its
					// field is returned as stored.
					if (sNumerics.contains(lType1.get(i1))) {
						return partOfString[i1];
					}
					else {
						String sField = partOfString[i1]; 
						// Text fields lose their first and last characters, so 'ab' gives ab,
						// while a field of one character or fewer gives "".
						if (sField.length() > 1) {
							sField = sField.substring(1, sField.length() - 1); 
						}
						else sField = "";
						return sField;
					}
				}
			}
		}
		return "";
	}

	public String getColumnAliasName(int iTable, int iColumnNumber) {
		// Any index at or past the alias count yields "".
		if (iColumnNumber < lColumnAlias1.size()) {
			return lColumnAlias1.get(iColumnNumber);
		}
		else return "";

	}
	
	public String getSelectColumnType(int iTable, int iColumnNumber) {
		// Any index at or past the type count yields "".
		if (iColumnNumber < lType1.size()) {
			return lType1.get(iColumnNumber);
		}
		else return "";

	}
	
	/**
	 * Reads field iColumnNumber of the current row; past the end an empty row is used, whose split
	 * yields one empty field, so every column gives "".
	 */
	public String getDataByColumnNumber(int iTable, int iColumnNumber) {
		String sData = "";
		
		if (iRecord1 < lData1.size()) {
			sData = lData1.get(iRecord1);
		}

		// split drops trailing empty fields, so a missing last column falls into the length check
		// and returns "".
		partOfString = sData.split("[|]");
		if (partOfString.length > iColumnNumber) {
			String sField = partOfString[iColumnNumber]; 
			// Only fields starting with a quote are stripped, always of their first and last
			// characters: 'ab' gives ab, a lone quote gives "", and numbers pass through
			// unchanged.
			if (sField.startsWith(sComma)) {
				if (sField.length() > 1) {
					sField = sField.substring(1, sField.length() - 1); 
				}
				else sField = "";
			}
			return sField;
		}
		else return ""; 
	}

}
