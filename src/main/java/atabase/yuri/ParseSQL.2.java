/*
 * Holds the parser state and helpers for a small SQL dialect. opType1 sorts one token into a
 * numeric code: reserved word, symbol, quoted constant, date, time, picture path, number or name.
 * It relies on the private predicate helpers to do so. As a statement is read, the add and change
 * methods append to parallel lists for selected columns, source tables, join column pairs,
 * order-by entries and IN/BETWEEN constants, while the boolean flags record which statement and
 * clause are in progress. clearBooleanModes resets those flags, and createAllSelectColumnsList
 * expands every selected table into its columns once the table list is filled.
 */
package atabase.yuri;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;

//****************************************************************************************
public class ParseSQL  {
	
	private static int iNONE = 0;
	/**
	 * sComma holds the single-quote character, and quoted constants are recognised by starting and
	 * ending with it.
	 */
	private static String sComma = "'";
	private static String Sint = "int";
	private static String sKama = ",";
	private static String sLBr = "(";
	private static String sRBr = ")";
	
	private static String sBlank = " ";

	/**
	 * Keeps the last value returned by iGetFunctionCode in opType1; it is reset to zero when that
	 * code is neither in the range 12 to 17 nor negative.
	 */
	int iFuncCode;
	String[] partOfString;    // table structure split by commas
	String[] partOfStringOne; // name type [1];

	String sViewName;
	boolean bAgregateFunctionInWork;
	boolean bSelectFromView;
	boolean bCreateViewMode;
	boolean bDropViewMode;
	
	boolean bSelectMode;
	boolean bJoinMode;

	boolean bAlterMode;
	boolean bAddColumnMode;
	boolean bDropAlterMode;
	boolean bDropColumnMode;
	boolean bAlterColumnMode;
	boolean bAlterTableRenameMode;
	boolean bAlterTableRenameColumnMode;
	
	boolean bFromMode;
	boolean bIntoMode;
	boolean bWhereMode;

	boolean bDeleteMode;
	
	boolean bInsertMode;
	boolean bValuesMode;
	
	boolean bCreateTableMode;
    boolean bDropTableMode;
    boolean bTruncateTableMode;
	
    boolean bUpdateMode;
    
	boolean bHavingMode;
	boolean bOrderByMode;
	boolean bGroupByMode;

	private static int iZero = 0;
	    	
    int iAgregateCount = iZero;

	Activity c;
    
	/**
	 * Accepts digits with an optional sign only at index 0, so "-12" passes and "1-2" fails at
	 * index 1. An empty string or a lone sign also returns true, since nothing in the loop rejects
	 * them.
	 */
	private boolean isInteger(String s) {
		int i = 0;
		for(char c : s.toCharArray()) {
			if(!Character.isDigit(c)) {
				if(Character.valueOf(c) == '+' || Character.valueOf(c) == '-') {
					if(i > 0) return false;
				} else return false;
			}
			i++;
		}
		return true;
	}
	/**
	 * Works like isInteger but also counts dots and rejects more than one, so "1.5" passes and
	 * "1.2.3" ends with iPointCount 2 and fails. Dot position is not checked, so ".5" and "5."
	 * pass.
	 */
	private boolean isNumeric(String s) {
		int iPointCount = 0;
		int i = 0;
		for(char c : s.toCharArray()) {
			if(!Character.isDigit(c)) {
				if(Character.valueOf(c) == '.') {
					iPointCount++;
				} else if(Character.valueOf(c) == '+' || Character.valueOf(c) == '-') {
					if(i > 0) return false;
				} else return false;
			}
			i++;
		}
		return iPointCount <= 1;
	}
	/**
	 * The first character must be a letter and the rest letters, digits or underscores, so "col_1"
	 * passes while "1col" and "a.b" fail. An empty string returns true.
	 */
	private static boolean isSimpleName(String s) {
		int i = iZero;
		for(char c : s.toCharArray()) {
			if(i == 0) {     // starts from letter
				if(!Character.isLetter(c)) return false;
			}
			if((!Character.isLetter(c)) && (!Character.isDigit(c)) && (c != '_')) return false;
			i++;
		}
		return true;
	}
	/**
	 * Gives a remainder that is never negative for positive m: mod(-7, 3) takes -7 % 3 = -1 and
	 * adds 3, giving 2.
	 */
	private static int mod(int n, int m) {
	    int r = n % m;
	    return r < 0 ? r + m : r;
	}

	String cleanText(String s) {
		s = s.replaceAll("\\b","");
		// Tabs, newlines, carriage returns and form feeds are deleted outright, not turned into
		// blanks, so words separated only by them run together.
		s = s.replaceAll("\\t","");
		s = s.replaceAll("\\n","");
		s = s.replaceAll("\\a","");
		s = s.replaceAll("\\r","");
		s = s.replaceAll("\\f","");
		return s;
	}
	
	/**
	 * Needs a letter first and a dot somewhere after index 0, so "t.col" passes and ".col" fails;
	 * the other characters are not checked.
	 */
	private static boolean isComposedName(String s) {
		int i = iZero;
		if(!(s.indexOf(".") > 0)) return false;

		for(char c : s.toCharArray()) {
			if(i == 0) {     // starts from letter
				if(!Character.isLetter(c)) return false;
			}
			i++;
		}
		return true;
	}
	/**
	 * The match includes the closing quote, so the token must still be wrapped in quotes;
	 * "'a.PNG'" passes after lowercasing.
	 */
	private static boolean isPictureJpg(String s) {

		String sLower = s.toLowerCase();
		if(sLower.endsWith(".jpg'")) return true;
		if(sLower.endsWith(".png'")) return true;
		if(sLower.endsWith(".bmp'")) return true;
		
		return false;
	}

	/**
	 * Length 12 means a quote, ten characters and a quote. Indices 1–4, 6–7 and 9–10 must be
	 * digits, and indices 5 and 8 must each be '.', '-' or '/'. The two separators need not match.
	 */
	private static boolean isDate(String s) {
		int i = iZero;

		if(!s.startsWith(ParseSQL.sComma) || !s.endsWith(ParseSQL.sComma)) return false;
		if(s.length() != 12) return false;
		
		for(char c : s.toCharArray()) {
			if ((i == 1) && !Character.isDigit(c)) return false;
			if ((i == 2) && !Character.isDigit(c)) return false;
			if ((i == 3) && !Character.isDigit(c)) return false;
			if ((i == 4) && !Character.isDigit(c)) return false;
			if ((i == 5) && (Character.valueOf(c) != '.') && (Character.valueOf(c) != '-') && (Character.valueOf(c) !='/')) return false;
			if ((i == 6) && !Character.isDigit(c)) return false;
			if ((i == 7) && !Character.isDigit(c)) return false;
			if ((i == 8) && (Character.valueOf(c) != '.') && (Character.valueOf(c) != '-') && (Character.valueOf(c) !='/')) return false;
			if ((i == 9) && !Character.isDigit(c)) return false;
			if ((i == 10) && !Character.isDigit(c)) return false;

			i++;
			}
	return true;
	}
	/**
	 * Length 10 means a quote, eight characters and a quote, with digits at 1–2, 4–5 and 7–8 and
	 * colons at 3 and 6, as in "'12:34:56'". Digit ranges are not checked.
	 */
	private static boolean isTime(String s) {
		int i = iZero;
		if(!s.startsWith(ParseSQL.sComma) || !s.endsWith(ParseSQL.sComma)) return false;
		if(s.length() != 10) return false;

		for(char c : s.toCharArray()) {
		if ((i == 1) && !Character.isDigit(c)) return false;
		if ((i == 2) && !Character.isDigit(c)) return false;
		if ((i == 3) && (Character.valueOf(c) != ':')) return false;
		if ((i == 4) && !Character.isDigit(c)) return false;
		if ((i == 5) && !Character.isDigit(c)) return false;
		if ((i == 6) && (Character.valueOf(c) != ':')) return false;
		if ((i == 7) && !Character.isDigit(c)) return false;
		if ((i == 8) && !Character.isDigit(c)) return false;

		i++;
		}
		return true;
	}

//--------------------------------------------------------------------------------------------------------------	
    int iAllSelectColumnsCount;
	/**
	 * Parallel lists filled together by createAllSelectColumnsList; index k describes the k-th
	 * column over all selected tables, in table order.
	 */
	ArrayList<String> alsAllSelectColumnName;  
	ArrayList<String> alsAllSelectColumnTable;
	ArrayList<String> alsAllSelectColumnType; 

	int createAllSelectColumnsList() {
		int ir;
		String sTableStruct;
		
		// A rebuild needs the count set back to zero and the three lists emptied first, or columns
		// would be appended twice.
		if(iAllSelectColumnsCount > 0) return 1; // already built

		iAllSelectColumnsCount = iZero;
		for(int t = iZero; t < iSelectTablesCount; t++) {

			sTableStruct = getTableStructByName(alsSelectTableName.get(t));
			// An empty structure string stops the pass with code 18, and the columns of tables
			// handled before it stay in the lists.
			if(sTableStruct.length() == 0) return 18;
			// Strips the first and last character, then splits on commas, so "(id int,name text)"
			// gives "id int" and "name text".
			partOfString = sTableStruct.substring(1, sTableStruct.length()-1).split(ParseSQL.sKama);
			for(int i = iZero; i < partOfString.length; i++) {   // put columns
				// Each part is trimmed and split on single spaces; word 0 is the column name and
				// word 1 its type, so "name text" yields name and text.
				partOfStringOne = partOfString[i].trim().split(sBlank);
				iAllSelectColumnsCount++;
				alsAllSelectColumnName.add(partOfStringOne[0]);
				alsAllSelectColumnTable.add(alsSelectTableName.get(t));
				alsAllSelectColumnType.add(partOfStringOne[1]);
			}
		}
		return 1;
	}
	
	/**
	 * Performs the same lookup as createAllSelectColumnsList without building lists. It returns
	 * false at the first table whose structure string is empty, and true when there are no tables.
	 */
	boolean checkTablesExist() {
		String sTableStruct;
		
		for(int t = iZero; t < iSelectTablesCount; t++) {

			sTableStruct = getTableStructByName(alsSelectTableName.get(t));
			if(sTableStruct.length() == 0) return false;
		}
		return true;
	}
	/**
	 * The checks run in a fixed order and the first match wins: quoted forms, empty, single
	 * symbols, reserved words, then simple name, integer, decimal and dotted name, with -1 for
	 * anything else.
	 */
	public int opType1(String sQuery) {   // classifies a token: sql reserved words, signs, constants and names
		if(sQuery.startsWith(ParseSQL.sComma) && sQuery.endsWith(ParseSQL.sComma)) {
			// Inside quotes the picture check runs first, so "'a.jpg'" gives 60; then come date
			// (44) and time (45), and any other quoted text gives 27.
			if(isPictureJpg(sQuery)) return 60;
			if(isDate(sQuery)) return 44;
			if(isTime(sQuery)) return 45;
			return 27; // quoted constant
		}
		    if(sQuery.toLowerCase().length() == 0) return 23; // empty

			// Wrapping the token in brackets makes this a whole-symbol test, so a lone "[" or "]"
			// cannot match the lookup string.
			if((sQuery.length() == 1) && ("[!][*][,][=][.][(][)][<][>]".contains("[" + sQuery + "]"))) {

				if(sQuery.contentEquals("*")) return 16;
				if(sQuery.contentEquals(ParseSQL.sKama)) return 17;
				if(sQuery.contentEquals("=")) return 18;
				if(sQuery.contentEquals(".")) return 19;
				if(sQuery.contentEquals(ParseSQL.sLBr)) return 20;
				if(sQuery.contentEquals(ParseSQL.sRBr)) return 21;
				
				if(sQuery.contentEquals("<")) return 32;
				if(sQuery.contentEquals(">")) return 33;
				if(sQuery.contentEquals("!")) return 50;

			}
			String sQueryLower = sQuery.toLowerCase();
			// Angle brackets make this a whole-word test, so "elect" is not found. Listed words
			// with no branch below, such as hour or year, reach the function-code check.
			if("<hour><minute><second><year><month><day><between><in><like><alter><add><key><rename><column><create><database><set><by><and><or><go><update><delete><insert><into><values><select><from><table><view><left><right><outer><inner><full><join><where><having><as><group><order><distinct><unique><on><asc><desc><drop><truncate>".contains("<" + sQueryLower + ">")) {

				if(sQueryLower.contentEquals("select")) return 1;
				if(sQueryLower.contentEquals("from")) return 2;
				if(sQueryLower.contentEquals("left")) return 3;
				if(sQueryLower.contentEquals("right")) return 4;
				if(sQueryLower.contentEquals("outer")) return 5;
				if(sQueryLower.contentEquals("inner")) return 6;
				if(sQueryLower.contentEquals("full")) return 7;
				if(sQueryLower.contentEquals("join")) return 8;
				if(sQueryLower.contentEquals("where")) return 9;
				if(sQueryLower.contentEquals("having")) return 10;
				if(sQueryLower.contentEquals("as")) return 11;
				if(sQueryLower.contentEquals("group")) return 12;
				if(sQueryLower.contentEquals("order")) return 13;
				if(sQueryLower.contentEquals("distinct")) return 14;
				if(sQueryLower.contentEquals("on")) return 15;
				if(sQueryLower.contentEquals("insert")) return 24;
				if(sQueryLower.contentEquals("into")) return 25;
				if(sQueryLower.contentEquals("values")) return 26;
				if(sQueryLower.contentEquals("delete")) return 29;
				if(sQueryLower.contentEquals("go")) return 30;
				if(sQueryLower.contentEquals("update")) return 31;
				if(sQueryLower.contentEquals("and")) return 34;
				if(sQueryLower.contentEquals("or")) return 35;
				if(sQueryLower.contentEquals("not")) return 36;
				if(sQueryLower.contentEquals("by")) return 37;
				if(sQueryLower.contentEquals("set")) return 38;
				if(sQueryLower.contentEquals("create")) return 39;
				if(sQueryLower.contentEquals("table")) return 40;
				if(sQueryLower.contentEquals("view")) return 41;
				
				if(sQueryLower.contentEquals("asc")) return 46;
				if(sQueryLower.contentEquals("desc")) return 47;
				if(sQueryLower.contentEquals("drop")) return 48;
				if(sQueryLower.contentEquals("truncate")) return 49;
				
				if(sQueryLower.contentEquals("database")) return 51;
				if(sQueryLower.contentEquals("alter")) return 52;
				if(sQueryLower.contentEquals("add")) return 53;
				if(sQueryLower.contentEquals("key")) return 54;
				if(sQueryLower.contentEquals("rename")) return 55;
				if(sQueryLower.contentEquals("column")) return 56;
				if(sQueryLower.contentEquals("like")) return 57;
				if(sQueryLower.contentEquals("in")) return 58;
				if(sQueryLower.contentEquals("between")) return 59;

				// A code from 12 to 17 gives 61, and a negative code is returned as the result
				// itself. Any other code resets iFuncCode and the token falls through, where a
				// plain word returns 22.
				if((iFuncCode = iGetFunctionCode(sQueryLower)) > 11) if(iFuncCode < 18) return 61;
				if(iFuncCode < 0) return iFuncCode;
				iFuncCode = iZero;
			}

		// Order matters: the name test runs before the number tests, and integer before numeric.
		// So "12" gives 28, "1.5" gives 43 and "t.col" falls through to 42.
		if(isSimpleName(sQuery)) return 22; // name without dot
		
		if(isInteger(sQuery)) return 28; // constant number int
		if(isNumeric(sQuery)) return 43; // constant number long double

		if(isComposedName(sQuery)) return 42; // name with dot
		 
		return -1; // error
	}

	/**
	 * Parallel lists for the select column list: each add method appends one entry to all nine
	 * lists, so an index names the same column in each of them.
	 */
	ArrayList<String> alsSelectColumnName;  
	ArrayList<String> alsSelectColumnAlias;  
	ArrayList<String> alsSelectColumnTable;  
	ArrayList<String> alsSelectColumnType; 
	ArrayList<Integer> alsSelectColumnIndexInJoinedDataset; // in joined select
	ArrayList<String> alsSelectColumnMathExprCalcResult;  
	ArrayList<Integer> alsSelectMathExprRecordIndex;
	ArrayList<Integer> alsSelectColumnFunction;
	ArrayList<Integer> alsSelectColumnFunctionParameter;
	
	/**
	 * Adds a bare column with no table. Table and type stay empty, the alias equals the name, and
	 * the index fields are -1 with function iNONE until set later.
	 */
	private void addColumnToList(String sColumnName) {

		alsSelectColumnName.add(sColumnName);
		alsSelectColumnAlias.add(sColumnName);
		alsSelectColumnTable.add("");
		alsSelectColumnType.add("");
		alsSelectColumnIndexInJoinedDataset.add(-1);
		alsSelectMathExprRecordIndex.add(-1);
		alsSelectColumnFunction.add(iNONE);
		alsSelectColumnFunctionParameter.add(-1);	
		alsSelectColumnMathExprCalcResult.add("");
	}
	/**
	 * Writes at the last index of alsSelectColumnName, so a column must already be added; an empty
	 * list gives index -1 and an IndexOutOfBoundsException.
	 */
	public void setLastColumnTypeInList(String sColumnType) {
		alsSelectColumnType.set(alsSelectColumnName.size() - 1, sColumnType);
	}

	/**
	 * Shared by ORDER BY and INSERT/UPDATE. For order-by entries these two lists hold table and
	 * column; for insert or update values they hold the constant and its type.
	 */
	private List<String> lOrderByColumnTable_OrInsertUpdateConst;
	private List<String> lOrderByColumnName_OrInsertUpdateType;
	private List<Integer> iOrderByColumnIndex;
	private List<String> lOrderByColumnType;
	private List<Boolean> bOrderByColumnOrder;
	private List<Integer> iOrderByColumnFunction;

	private List<String> lInBetweenConstantValue;
	private List<String> lInBetweenConstantType;
	/**
	 * Appends one entry to all six order-by lists, defaulting to index -1, function 0, empty type
	 * and ascending order. A column name wrapped in quotes loses them, so "'price'" is stored as
	 * price.
	 */
	private void addOrderByColumnToList(String sColumnTable, String sColumnName) {

		lOrderByColumnTable_OrInsertUpdateConst.add(sColumnTable);
		
		if(sColumnName.startsWith("'") && sColumnName.endsWith("'")) sColumnName = sColumnName.substring(1, sColumnName.length()-1);
		lOrderByColumnName_OrInsertUpdateType.add(sColumnName);
		
		iOrderByColumnIndex.add(-1);
		iOrderByColumnFunction.add(0);
		lOrderByColumnType.add("");
		bOrderByColumnOrder.add(true);
	}
	/**
	 * Changes only the entry added last, so it belongs right after addOrderByColumnToList; false
	 * marks descending.
	 */
	private void setOrderByColumnOrder(boolean blAsc) {
		bOrderByColumnOrder.set(bOrderByColumnOrder.size() - 1, blAsc);
	}
	/**
	 * Appends to only the two shared lists, so after inserts those two grow longer than the index,
	 * type, order and function lists.
	 */
	public void addInsertConstantToList(String sConstant, String sConstantType) {

		lOrderByColumnTable_OrInsertUpdateConst.add(sConstant);
		lOrderByColumnName_OrInsertUpdateType.add(sConstantType);
	}
	/**
	 * Strips the first and last character whenever the constant starts with a quote, so "'abc'"
	 * becomes abc; unquoted numbers are kept as given.
	 */
	public void addConstantToList(String sConstant, String sConstantType) {

		if(sConstant.startsWith("'")) lInBetweenConstantValue.add(sConstant.substring(1, sConstant.length()-1));
		else lInBetweenConstantValue.add(sConstant);
		
		lInBetweenConstantType.add(sConstantType);
	}

	/**
	 * Matches addColumnToList but records the owning table in lowercase, whereas
	 * addTableToSelectList keeps table names in their given case.
	 */
	public void addColumnOfTableToList(String sTableName, String sColumnName) { // Select						
		
		alsSelectColumnName.add(sColumnName);
		alsSelectColumnAlias.add(sColumnName);
		alsSelectColumnTable.add(sTableName.toLowerCase());
		alsSelectColumnType.add("");
		alsSelectColumnIndexInJoinedDataset.add(-1);
		alsSelectMathExprRecordIndex.add(-1);
		alsSelectColumnFunction.add(iNONE);
		alsSelectColumnFunctionParameter.add(-1);
		alsSelectColumnMathExprCalcResult.add("");
	}
	/**
	 * Has no guard, so at least one column must already be added.
	 */
	public void changeLastColumnAlias(String sAlias) {

		alsSelectColumnAlias.set(alsSelectColumnName.size() - 1, sAlias);
	}

	/**
	 * Target tables of SELECT INTO, stored in lowercase.
	 */
	ArrayList<String> alsSelectIntoTableName;  //  for selectInto
	int iSelectTablesCount;
	ArrayList<String> alsSelectTableName;  
	ArrayList<String> alsSelectTableAlias;  
	
	public void addTableToIntoList(String sTableName) {
		
		alsSelectIntoTableName.add(sTableName.toLowerCase());
	}
	/**
	 * The alias starts equal to the name until changeLastTableAlias replaces it.
	 * iSelectTablesCount tracks the list size and bounds the loops in createAllSelectColumnsList
	 * and checkTablesExist.
	 */
	public void addTableToSelectList(String sTableName) {

		alsSelectTableName.add(sTableName);
		alsSelectTableAlias.add(sTableName);
		iSelectTablesCount++;
	}
	public void changeLastTableAlias(String sAlias) {

		// The count guard turns an alias given before any table into a no-op.
		if(iSelectTablesCount > 0) alsSelectTableAlias.set(iSelectTablesCount-1, sAlias);
	}
	
    /**
     * Join columns form A/B pairs at the same index. Only the A method increments
     * iJoinColmnsCount, so each A call should be followed by a matching B call.
     */
    int iJoinColmnsCount;
    ArrayList<String> alsTableJoinAColumnTable;
	ArrayList<String> alsTableJoinAColumn;
	ArrayList<String> alsTableJoinAColumnType;
	ArrayList<String> alsTableJoinBColumnTable;
	ArrayList<String> alsTableJoinBColumn;
	ArrayList<String> alsTableJoinBColumnType;

	public void addTableJoinAColumnOfTable(String sTableJoinAColumn, String sTableName) {
		
		iJoinColmnsCount++;
		alsTableJoinAColumn.add(sTableJoinAColumn);
		// Both sides of a join pair start with type "int" from Sint.
		alsTableJoinAColumnType.add(Sint);
		alsTableJoinAColumnTable.add(sTableName);	
	}
	public void addTableJoinBColumnOfTable(String sTableJoinBColumn, String sTableName) {
		
		alsTableJoinBColumn.add(sTableJoinBColumn);
		alsTableJoinBColumnType.add(Sint);
		alsTableJoinBColumnTable.add(sTableName);	
	}

	/**
	 * iType 0 ends a whole statement, resetting the aggregate count, the view name and every
	 * statement-kind flag. Any other value clears only the clause flags below, keeping the current
	 * statement kind.
	 */
	void clearBooleanModes(int iType) {
		
		if(iType == 0) {
			iAgregateCount = iZero;
			sViewName = "";
			bSelectFromView = false;
			bCreateViewMode = false;
			bDropViewMode = false;
			bSelectMode = false;

			bDeleteMode = false;

			bInsertMode = false;

			bCreateTableMode = false;
		    bDropTableMode = false;
		    bTruncateTableMode = false;

		    bUpdateMode = false;
		    
		    bAlterMode = false;
			bAddColumnMode = false;
			bDropAlterMode = false;
			bDropColumnMode = false;
			bAlterColumnMode = false;
			bAlterTableRenameMode = false;
			bAlterTableRenameColumnMode = false;
		}
	    bAgregateFunctionInWork = false;
		
		bJoinMode = false;

		bIntoMode = false;
		bFromMode = false;
		bWhereMode = false;
		
		bValuesMode = false;
		
		bHavingMode = false;
		bOrderByMode = false;
		bGroupByMode = false;
	}
	
}
