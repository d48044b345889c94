/*
 * Evaluates parsed HAVING conditions against one delimited row, drops columns from a table, and
 * records views. It also creates table files and counts or lists the tables and views held in
 * memory. The class keeps its state in parallel lists, one entry per HAVING operation, plus a
 * postfix sequence of those operations. Most methods split into the shared partOfString arrays, so
 * any call overwrites what the previous one left there. Persistence goes through writeToFile,
 * deleteFile, readTableAIntoBuffer and reCreateDB, with sDirPath and sDBFile naming the storage
 * location.
 */
package atabase.yuri;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ParseSQL		{

	/**
	 * Column type names are compared against these after the stored type has been lowercased, so a
	 * type such as "INT" still matches.
	 */
	private static String Sdate = "date";
	private static String Sint = "int";
	private static String Snumeric = "numeric";
	private static String Spicture = "picture";
	private static String Stime = "time";
	private static String Svarchar = "varchar";

	private static int iZero = 0;

	private static String sBlank = " ";
	/**
	 * Since "|" is a regex metacharacter, split calls wrap it as "[|]" so it is matched as a
	 * literal character.
	 */
	private static String sDelim = "|";
	private static String sKama = ",";
	private static String sLBr = "(";
	private static String sRBr = ")";

	/**
	 * These are scratch split buffers shared by several methods; each call overwrites them, and
	 * none keeps its contents for another.
	 */
	String[] partOfString;
	String[] partOfStringOne;
	String[] partOfStringTwo;

	boolean bData;
	String sDir;
	/**
	 * This is a per-row working copy of PolSeqHaving1, so the evaluation can overwrite operation
	 * indexes without losing the parsed sequence.
	 */
	int[] PolSeqHaving2;
	String sViewName;
	//---------------  HAVING --------------------
	int lHavingOperationCount;
	/**
	 * The lists up to bHavingOperationLogicalResult are parallel and indexed by operation number,
	 * from 0 to lHavingOperationCount - 1. For operators 9 and 10, the right operand and
	 * right-table strings hold start and end positions into lInBetweenConstantValue.
	 */
	private List<String> lHavingOperationOperandLeft;
	private List<Integer> iHavingOperationOperandLeftIsConst;
	private List<Integer> lHavingOperationOperandLeftIndex;
	private List<String> lHavingOperationOperandLeftType;
	private List<Integer> iHavingOperationOperator;
	private List<String> lHavingOperationOperandRight;
	private List<String> lHavingOperationOperandRightTable;
	private List<Integer> iHavingOperationOperandRightIsConst;
	private List<Integer> lHavingOperationOperandRightIndex;
	private List<Boolean> bHavingOperationLogicalResult;
	/**
	 * The stack must have room for every operand the postfix sequence pushes, and iBSHavingLen is
	 * the index of its top, with -1 meaning empty.
	 */
	boolean[] BoolStackHaving;
	int iBSHavingLen;
	int iPSHavingLen;
	int[] PolSeqHaving1;
	//----------------------	
	private List<String> lTableALine;
	boolean bConnected;
	String sDBFile;
	String sDirPath;
	/**
	 * This list is also reused by doCheckSQLAndDropColumn to hold the indexes of the columns it
	 * keeps.
	 */
	private List<Integer> iOrderByColumnIndex;
	private List<String> lInBetweenConstantValue;
	/**
	 * Entries have the form "name|body". A table body starts with "(", and a view is stored as
	 * "[name]|[select ...]".
	 */
	private List<String> lDBObjects;
	ArrayList<String> alsSelectTableName;
	ArrayList<String> alsSelectColumnName;
	

	/**
	 * Returns true when there are no HAVING operations. Otherwise it computes each operation's
	 * result, then reduces the postfix sequence, and returns true only if exactly one value is
	 * left on the stack.
	 */
	boolean checkHAVINGConditionSEMANTICS(String selectedRow) 
	{
		String sSelectLine  = selectedRow;	

		bData = false;		

		String[] partOfSelectedRow = sSelectLine.split("[" + sDelim + "]");
		int iZero = 0;
		// check the OperationList if it is not empty
		if ( lHavingOperationCount == 0 ) 
			return true;
		// Since split drops trailing empty strings, the length is zero only when the row holds
		// nothing but delimiters.
		if ( partOfSelectedRow.length == 0 ) 
			return false;
		for (int idx1 = iZero; idx1 < lHavingOperationCount; idx1++) {
			String sType = lHavingOperationOperandLeftType.get(idx1).toLowerCase();
			if ( iHavingOperationOperator.get(idx1) == 9 ) { // operator 9: value is one of a list of constants
				if ( sType.contentEquals(Sint) ) {
					// The int value is matched as text through String.valueOf, so a list constant
					// "05" would not match the value 5.
					int KC1 = (iHavingOperationOperandLeftIsConst.get(idx1) == 1 ? 
							StrToInt(lHavingOperationOperandLeft.get(idx1)) : 
								StrToInt( partOfStringTwo[ lHavingOperationOperandLeftIndex.get(idx1)]) );
					int KC2 = StrToInt( lHavingOperationOperandRight.get(idx1) );
					int KC3 = StrToInt( lHavingOperationOperandRightTable.get(idx1) );
					boolean bFound = false;
					// The range is inclusive: with KC2 = 3 and KC3 = 5, list entries 3, 4 and 5
					// are checked.
					for ( int idx2 = KC2; idx2 <= KC3; idx2++ ) {
						if ( lInBetweenConstantValue.get(idx2).contentEquals(String.valueOf(KC1))) {
							bFound = true;
							break;
						}
					}
					bHavingOperationLogicalResult.set(idx1, bFound);
				}
				else
				if ( sType.contentEquals(Spicture) || sType.contentEquals(Svarchar) || sType.contentEquals(Sdate) || sType.contentEquals(Stime) ) {
					String S1;
					if ( iHavingOperationOperandLeftIsConst.get(idx1) == 1 )
						S1 = lHavingOperationOperandLeft.get(idx1);
					else {
						String Str = partOfStringTwo[lHavingOperationOperandLeftIndex.get(idx1)];
						// The first and last characters of the field, such as enclosing quotes,
						// are removed before matching, so a field shorter than two characters
						// throws here.
						S1 = Str.substring(1, Str.length()-1 );					
					}
					int C1 = StrToInt( lHavingOperationOperandRight.get(idx1) );
					int C2 = StrToInt( lHavingOperationOperandRightTable.get(idx1) );
					boolean bFound = false;
					for ( int idx2 = C1; idx2 <= C2; idx2++ ) {
						if ( lInBetweenConstantValue.get(idx2).contentEquals(S1) ) {
							bFound = true;
							break;
						}
					}
					bHavingOperationLogicalResult.set(idx1, bFound);
				}
				else
				if ( sType.contentEquals(Snumeric) ) {
					double E1 = (iHavingOperationOperandLeftIsConst.get(idx1) == 1 ? 
							Double.valueOf(lHavingOperationOperandLeft.get(idx1)).doubleValue() : 
								Double.valueOf(partOfStringTwo[ lHavingOperationOperandLeftIndex.get(idx1)]).doubleValue() );
					int B1 = StrToInt( lHavingOperationOperandRight.get(idx1) );
					int B2 = StrToInt( lHavingOperationOperandRightTable.get(idx1) );
					boolean bFound = false;
					for ( int idx2 = B1; idx2 <= B2; idx2++ ) {
						// This is an exact double equality, so 1.0 and "1" match but values that
						// differ only by rounding do not.
						if ( Double.valueOf(lInBetweenConstantValue.get(idx2)).doubleValue() == E1) {
							bFound = true;
							break;
						}
					}
					bHavingOperationLogicalResult.set(idx1, bFound); 
				}
				else
					bHavingOperationLogicalResult.set(idx1, false);
			}
			else
			if ( iHavingOperationOperator.get(idx1) == 10 ) { // operator 10: value within the range of two constants
				if ( sType.contentEquals(Sint) ) {
					int BX1;
					if ( iHavingOperationOperandLeftIsConst.get(idx1) == 1 )
						BX1 = StrToInt(lHavingOperationOperandLeft.get(idx1));
					else
						BX1 = StrToInt(partOfStringTwo[lHavingOperationOperandLeftIndex.get(idx1)]);
					int E1 = StrToInt( lHavingOperationOperandRight.get(idx1) );
					int E2 = StrToInt( lHavingOperationOperandRightTable.get(idx1) );
					// Both bounds are inclusive. E1 and E2 are positions in
					// lInBetweenConstantValue, not values, so the bounds are the entries found
					// there.
					bHavingOperationLogicalResult.set(idx1, (BX1 >= StrToInt( lInBetweenConstantValue.get(E1) ) && BX1 <= StrToInt( lInBetweenConstantValue.get(E2))));
				}
				else
				if ( sType.contentEquals(Spicture) || sType.contentEquals(Svarchar) || sType.contentEquals(Sdate) || sType.contentEquals(Stime)  ) {
					String S1; 
					if ( iHavingOperationOperandLeftIsConst.get(idx1) == 1 )
						S1 = lHavingOperationOperandLeft.get(idx1);
					else
						S1 = partOfStringTwo[lHavingOperationOperandLeftIndex.get(idx1)];
					int K1 = StrToInt( lHavingOperationOperandRight.get(idx1) );
					int K2 = StrToInt( lHavingOperationOperandRightTable.get(idx1) );
					// The bounds are checked by lexicographic compareTo, so "10" sorts before "9".
					bHavingOperationLogicalResult.set(idx1, (S1.compareTo(lInBetweenConstantValue.get(K1)) >= 0) && (S1.compareTo(lInBetweenConstantValue.get(K2)) <= 0));
				}
				else
				if ( sType.contentEquals(Snumeric) ) {
					double D1;
					if ( iHavingOperationOperandLeftIsConst.get(idx1) == 1 )
						D1 = Double.valueOf(lHavingOperationOperandLeft.get(idx1)).doubleValue();
					else
						D1 = Double.valueOf(partOfStringTwo[lHavingOperationOperandLeftIndex.get(idx1)]).doubleValue();
					int K1 = StrToInt( lHavingOperationOperandRight.get(idx1));
					int K2 = StrToInt( lHavingOperationOperandRightTable.get(idx1));
					bHavingOperationLogicalResult.set(idx1, ( D1 >= Double.valueOf(lInBetweenConstantValue.get(K1)).doubleValue() && D1 <= Double.valueOf(lInBetweenConstantValue.get( K2)).doubleValue()));
				}
				else
					bHavingOperationLogicalResult.set(idx1, false);
			}
			else	
			if ( sType.contentEquals(Sint) ) {
				int K1;
				if ( iHavingOperationOperandLeftIsConst.get(idx1) == 1 )
					K1 = StrToInt(lHavingOperationOperandLeft.get(idx1));
				else
					K1 = StrToInt( partOfSelectedRow[lHavingOperationOperandLeftIndex.get(idx1)]);
				int K2;
				if ( iHavingOperationOperandRightIsConst.get(idx1) == 1 )
					K2 = StrToInt(lHavingOperationOperandRight.get(idx1));
				else
					K2 = StrToInt(partOfSelectedRow[lHavingOperationOperandRightIndex.get(idx1)]);

				switch ( iHavingOperationOperator.get(idx1) ) {
				case 0:
					bData = K1 == K2;
					break;
				case 1:
					bData = K1 != K2;
					break;
				case 2:
					bData = K1 > K2;
					break;
				case 3:
					bData = K1 < K2;
					break;
				case 4:
					bData = K1 >= K2;
					break;
				case 5:
					bData = K1 <= K2;
					break;
				}
				bHavingOperationLogicalResult.set(idx1, bData);
			}
			else
			if ( sType.contentEquals(Snumeric) ) {
				double E1;
				if ( iHavingOperationOperandLeftIsConst.get(idx1) == 1 )
					E1 = Double.valueOf(lHavingOperationOperandLeft.get(idx1)).doubleValue();
				else
					E1 = Double.valueOf(partOfSelectedRow[lHavingOperationOperandLeftIndex.get(idx1)]).doubleValue();
				double B2;
				if ( iHavingOperationOperandRightIsConst.get(idx1) == 1 )
					B2 = Double.valueOf(lHavingOperationOperandRight.get(idx1)).doubleValue();
				else 
					B2 = Double.valueOf(partOfSelectedRow[lHavingOperationOperandRightIndex.get(idx1)]).doubleValue();
									
				switch ( iHavingOperationOperator.get(idx1) ) {
				case 0:
					bData = E1 == B2;
					break;
				case 1:
					bData = E1 != B2;
					break;
				case 2:
					bData = E1 > B2;
					break;
				case 3:
					bData = E1 < B2;
					break;
				case 4:
					bData = E1 >= B2;
					break;
				case 5:
					bData = E1 <= B2;
					break;
				}
				bHavingOperationLogicalResult.set(idx1, bData);
			}
			else
			if ( sType.contentEquals(Spicture) || sType.contentEquals(Svarchar) || sType.contentEquals(Sdate) || sType.contentEquals(Stime)  ) {
				String S1;
				if ( iHavingOperationOperandLeftIsConst.get(idx1) == 1 )
					S1 = lHavingOperationOperandLeft.get(idx1);
				else
					S1 = partOfSelectedRow[lHavingOperationOperandLeftIndex.get(idx1)];
				String S2;
				if ( iHavingOperationOperandRightIsConst.get(idx1) == 1 )
					S2 = lHavingOperationOperandRight.get(idx1);
				else
					S2 = partOfSelectedRow[lHavingOperationOperandRightIndex.get(idx1)];
				switch ( iHavingOperationOperator.get(idx1)) {
				case 0:
					bData = S1.contentEquals(S2);
					break;
				case 1:
					bData = !S1.contentEquals(S2);
					break;
				case 2:
					bData = (S1.compareTo(S2) > 0);
					break;
				case 3:
					bData = (S1.compareTo(S2) < 0);
					break;
				case 4:
					bData = (S1.compareTo(S2) > 0) || S1.contentEquals(S2);
					break;				
				case 5:
					bData = (S1.compareTo(S2) < 0) || S1.contentEquals(S2);
					break;
				case 6:
					bData = S1.contains(S2);
					break;
				case 7:
					bData = ( S1.indexOf(S2) == 1 );
					break;
				case 8:
					bData = ( S1.indexOf(S2) == (S1.length() - S2.length() - 1) );
					break;
				}
				bHavingOperationLogicalResult.set(idx1, bData);
			}
		}	
		// Example: "op0 AND NOT op1" is stored as [0, 1, -36, -34]. With results true and false it
		// becomes [-1, -2, -36, -34], which pushes true, pushes false, negates the top to true,
		// and ANDs to true, leaving iBSHavingLen at 0.
		iBSHavingLen = -1;
		// The bounds run to iPSHavingLen inclusive, so iPSHavingLen is the last valid index, not a
		// count.
		for ( int idx1 = iZero; idx1 <= iPSHavingLen; idx1++ )
			PolSeqHaving2[idx1] = PolSeqHaving1[idx1];
		for (int idx1 = iZero; idx1 <= iPSHavingLen; idx1++ ) {
			// Non-negative entries are operation numbers, and they are replaced by -1 for true or
			// -2 for false. The negative operator codes pass through unchanged.
			if ( PolSeqHaving2[idx1] >= 0 )
				if ( bHavingOperationLogicalResult.get(PolSeqHaving2[idx1] )) 
					PolSeqHaving2[idx1] = -1;
				else	
					PolSeqHaving2[idx1] = -2;
		}
		
		// evaluate the postfix sequence on a boolean stack
		for ( int i3 = iZero; i3 <= iPSHavingLen; i3++)
			switch ( PolSeqHaving2[i3]) {
			case -34:
				iBSHavingLen--;
				BoolStackHaving[iBSHavingLen] = BoolStackHaving[iBSHavingLen] && BoolStackHaving[iBSHavingLen + 1];
				break;
			case -35:
				iBSHavingLen--;
				BoolStackHaving[iBSHavingLen] = BoolStackHaving[iBSHavingLen] || BoolStackHaving[iBSHavingLen + 1];
				break;
			case -36:
				BoolStackHaving[iBSHavingLen] = !BoolStackHaving[iBSHavingLen];
				break;
			case -2:
				iBSHavingLen++;
				BoolStackHaving[iBSHavingLen] = false;
				break;
			case -1:
				iBSHavingLen++;
				BoolStackHaving[iBSHavingLen] = true;
				break;
			}		
		// A leftover stack of more than one value, or an empty one, is reported as false.
		if ( iBSHavingLen == 0 )
			return BoolStackHaving[iBSHavingLen];
		else
			return false;
	}
	
	/**
	 * Rewrites the single selected table without the named columns. It returns 13 when there is
	 * not exactly one table, 18 when the table is unknown, 49 when the drop would remove every
	 * column, 11 when a named column does not exist, and 1 otherwise.
	 */
	int doCheckSQLAndDropColumn(int iPrintResult) {
		String sSQLcolumn = "";		
		if ( alsSelectTableName.size() != 1 )
			return 13;
		String sTableA = alsSelectTableName.get(0);

		iOrderByColumnIndex.clear();

		if ( !bConnected )
			return 1;
		String tableStruct = getTableStructByName(sTableA);
		if ( tableStruct.length() == 0 ) 
			return 18;
		// The stored structure is "(col type,col type,...)". The brackets are cut off, the rest is
		// split on commas, and the first space-separated token of each part is the column name.
		tableStruct = tableStruct.substring(1, tableStruct.length()-1);
		partOfString = tableStruct.split(sKama);
		// Example: a three-column table allows at most two columns to be named. Naming three
		// returns 49.
		if ( partOfString.length <= alsSelectColumnName.size() )
			return 49;
		int iColExists;
		for (int idx1 = iZero; idx1 < alsSelectColumnName.size(); idx1++) {
			iColExists = iZero;
			for (int idx = iZero; idx < partOfString.length; idx++) {
				partOfStringOne = partOfString[idx].trim().split(sBlank);
				if ( partOfStringOne[0].toLowerCase().contentEquals(alsSelectColumnName.get(idx1).toLowerCase() )) {
					iColExists = 1;
					break;					
				}
			}
			if ( iColExists == iZero )
				return 11;
		}
		// keep the indexes and definitions of the columns that are not dropped
		for (int idx = iZero; idx < partOfString.length; idx++ ) {
			partOfStringOne = partOfString[idx].trim().split(sBlank);
			iColExists = iZero;
			for (int idx1 = iZero; idx1 < alsSelectColumnName.size(); idx1++) {
				if ( partOfStringOne[0].toLowerCase().contentEquals(alsSelectColumnName.get(idx1).toLowerCase())) {
					iColExists = 1;
					break;
				}
			}
			if ( iColExists == iZero ) {
				iOrderByColumnIndex.add(idx);
				if ( sSQLcolumn.length() > 0 )
					sSQLcolumn = sSQLcolumn + sKama;
				sSQLcolumn = sSQLcolumn + partOfString[idx];
			}
		}

		sSQLcolumn = sLBr + sSQLcolumn + sRBr;

		// The rows must be buffered before clearTableWithStruct deletes the table file, because
		// the rows are then rewritten from lTableALine.
		readTableAIntoBuffer(sTableA);
		clearTableWithStruct(sTableA, sSQLcolumn);

		for (int idx = iZero; idx < lTableALine.size(); idx++ ) {
			String sDataTableA = lTableALine.get(idx);
			partOfString = sDataTableA.split("[" + sDelim + "]" );
			String sSQLline = "";
			// Only the fields at kept indexes are joined, so the row "1|'Bob'|30" becomes "1|30".
			for (int idx1 = iZero; idx1 < partOfString.length; idx1++ )
				if ( iOrderByColumnIndex.contains(idx1) ) {
					if ( sSQLline.length() > 0 )
						sSQLline = sSQLline + sDelim;
					sSQLline = sSQLline + partOfString[idx1];
				}
			writeToFile(sDirPath, sTableA, sSQLline);
		}
		lTableALine.clear();	
		// The in-memory definition is refreshed with the new structure after the file has been
		// rewritten.
		reCreateDB(sTableA, sTableA + sDelim + sSQLcolumn);
		return 1;
	}

	/**
	 * Returns 9 when not connected, 54 when a view of that name exists, and 1 after storing it.
	 * The text is expected to contain "select"; otherwise indexOf gives -1 and substring throws.
	 */
	int doCreateViewSQLCreateView(String sSQLTable) {
		// CREATE VIEW viewName7 AS select lastname, rname, name, first_name from table1, table3 where asddf = 's' and 1 > 1 order by name, lastname, rname, first_name

		if (!bConnected )
			return 9;
		if ( getViewByName(sViewName).length() > 0 )
			return 54;

		int iPos = sSQLTable.toLowerCase().indexOf("select");
		sSQLTable = sSQLTable.substring(iPos, sSQLTable.length());

		// The file keeps the query's original case, while the in-memory copy in lDBObjects is
		// lowercased.
		writeToFile (sDirPath, sDBFile, "[" + sViewName + "]" + sDelim + "[" + sSQLTable + "]");

		lDBObjects.add("[" + sViewName + "]" + sDelim + "[" + sSQLTable.toLowerCase()+ "]");
		return 1;
	}

	/**
	 * Only entries whose name part starts with "[" are views. The match ignores case and
	 * surrounding spaces, and the body is returned without its brackets, or "" when nothing
	 * matches.
	 */
	private String getViewByName(String sViewN) {
		for (int idx=iZero; idx < lDBObjects.size(); idx++) {
			String sAllStruct = lDBObjects.get(idx);
			partOfString = sAllStruct.split("[" + sDelim + "]");
			if ( partOfString[0].startsWith("[")) {
				String sViewName = "[" + sViewN.toLowerCase().trim() + "]";
				if ( partOfString[0].toLowerCase().contentEquals(sViewName)) {
					return partOfString[1].substring(1, partOfString[1].length()- 1 );
				}
			}
		}
		return "";
	}

	private boolean fileExists(String sFile) {
		// The name checked is sDBFile + "." + sFile inside sDirPath.
		File tempFile = new File(sDirPath, sDBFile + "." + sFile);
		if (tempFile.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns 6 when already connected, 7 when the table already exists, and 1 after writing the
	 * table file. That file starts with the title, a delimiter, and the structure.
	 */
	public int Create(String tablePath, String tableTitle, String tableStructure) {
		if ( bConnected )
			return 6;
		if ( fileExists(sDir + tablePath + "/" + tableTitle) )
			return 7;

		// An empty tablePath means the file goes directly under sDir, and no directory is created.
		if ( tablePath.length() > 0 ) {
			File tempDir = new File(sDir, tablePath);
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}
		}
		
		File tempFile = new File(sDir + tablePath, tableTitle);
		if (!tempFile.exists()) {
			writeToFile(sDirPath, tableTitle, tableTitle + sDelim + tableStructure);
		} else {
			return 7;
		}
		return 1;
	}

	public int getDBObjectsCount() {
		return lDBObjects.size();
	}

	public int getDBTablesCount() {
		int iCount = 0;
		for (int idx = iZero; idx < lDBObjects.size(); idx++) {
			String sObj = lDBObjects.get(idx);
			partOfString = sObj.split("[" + sDelim + "]");
			// An object is counted as a table when its body starts with "(", and as a view
			// otherwise, so the two counts always add up to getDBObjectsCount.
			if ( partOfString[1].startsWith(sLBr)) iCount++;
		}
		return iCount;
	}

	public int getDBViewsCount() {
		int iCount = 0;
		for (int idx = iZero; idx < lDBObjects.size(); idx++) {
			String sObj = lDBObjects.get(idx);
			partOfString = sObj.split("[" + sDelim + "]");
			if ( !partOfString[1].startsWith(sLBr)) iCount++;
		}
		return iCount;
	}

	/**
	 * iTableNumber is zero-based among tables only, so views in lDBObjects are skipped. The whole
	 * "name|body" entry is returned, or "" when the number is out of range.
	 */
	public String getDBTable(int iTableNumber) {
		int iCount = -1;
		for (int idx = iZero; idx < lDBObjects.size(); idx++) {
			String sObj = lDBObjects.get(idx);
			partOfString = sObj.split("[" + sDelim + "]");
			if ( partOfString[1].startsWith(sLBr)) {
				iCount++;
				if ( iCount == iTableNumber ) return lDBObjects.get(idx);
			}
		}
		return "";		
	}

	public String getDBView(int iViewNumber) {
		int iCount = -1;
		for (int idx = iZero; idx < lDBObjects.size(); idx++) {
			String sObj = lDBObjects.get(idx);
			partOfString = sObj.split("["+ sDelim + "]");
			if ( !partOfString[1].startsWith(sLBr)) {
				iCount++;
				if ( iCount == iViewNumber ) 
					return lDBObjects.get(idx);
			}
		}
		return "";		
	}

	/**
	 * Like getDBView, but it returns only the query text, with its enclosing brackets removed.
	 */
	public String getDBViewBody(int iViewNumber) {
		int iCount = -1;
		for (int idx = iZero; idx < lDBObjects.size(); idx++) {
			String sObj = lDBObjects.get(idx);
			partOfString = sObj.split("["+ sDelim + "]");
			if ( !partOfString[1].startsWith(sLBr)) {
				iCount++;
				if ( iCount == iViewNumber ) {
					return partOfString[1].substring( 1, partOfString[1].length() - 1 );
				}
			}
		}
		return "";		
	}

	/**
	 * Empties a table by deleting its file and writing back only its structure. It returns false
	 * when the table is unknown.
	 */
	boolean clearTheTable(final String sTableName) {
		String sBody = getTableStructByName(sTableName);
		if ( sBody.length() > 0 ) {
			deleteFile(sTableName);
			writeToFile(sDirPath, sDBFile + "." + sTableName, sBody);
		}
		else
			return false;
		return true;
	}

	/**
	 * Unlike clearTheTable, this writes the given structure without checking that the table is
	 * known.
	 */
	void clearTableWithStruct(final String sTableName, final String sTableStruct) {
		deleteFile(sTableName);
		writeToFile(sDirPath, sDBFile + "." + sTableName, sTableStruct);
	}

}
