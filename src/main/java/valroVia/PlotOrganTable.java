/*
 * Shows a table in which the user ticks which organs to plot and types a concentration unit code
 * for each. The constructor loads the current S.modelplot.icomp list and S.concunit into data1.
 * MyTableModel serves data1 to a JTable and writes edits back to S. Toggling a plot checkbox
 * rebuilds S.modelplot.icomp and S.modelplot.nplots, and entering a unit updates S.concunit. The
 * panel and its model share data1 and plotorgan, so both must keep the same row indexing.
 */
package valroVia;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import lorvemex.A;
import lorvemex.Convert;
import lorvemex.S;

public class PlotOrganTable extends JPanel {
    private boolean DEBUG = true;

    /**
     * Rows 0 to norgans-2 are organs by index, row norgans-1 is the extra compartment and row
     * norgans is the arm, which gives data1 and plotorgan norgans+1 rows.
     */
    int norgans = A.MAXORGAN+2;
	Boolean[] plotorgan = new Boolean[norgans+1];
    Object[][] data1 = new Object[norgans+1][3];
    private String[] columnNames1 = {"Organ",  "Plot", "Conc. Unit"};

    private JScrollPane notePane;
    private JTextArea noteArea;

    public PlotOrganTable() {
    	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    	
    	notePane = new JScrollPane();
        noteArea = new JTextArea();

        noteArea.setText("Select the organ and the concentration unit that you want to plot:\n"+ 
        		" BE SURE to hit ENTER after changing number\n"+
        		"The organ \"intestine\" refers to all organs drained by portal vein.\n"+
        "Use the following numeric code for the concentration units\n     (A= total amount unit;     F= free (unbound) amount)\n"+
        "1) A/Kg;  2) A/liter; 3) A/(liter tissue water);  4)A/liter plasma (blood only); 5) F/liter tissue water; \n"+
		"6) = Equivalent gas concentration (e.g. partial pressure). For volatile solutes only.\n"+
		"  For lung, 6 = alveolar gas concentration;\n"+
		"Note: For extracellular solute: value = 5 is the extracellular water concentration");    
        notePane.setViewportView(noteArea);    

    	int iextra = norgans-1;
    	int iarm = norgans;
    	//Initialize
    	for(int i=0; i<=A.MAXORGAN; i++) { 
    		// A.MAXORGAN equals norgans-2, so this loop and the two assignments below set all
    		// norgans+1 flags before any of them is read.
    		plotorgan[i] = false;
    	}
    	plotorgan[iarm] = false;
		plotorgan[iextra] = false;

    	//set those that are to be plotted to true
    	for( int i=0; i<S.modelplot.nplots; i++) {
    		
    		// The arm and extra-compartment codes are not row numbers, so they are mapped to rows
    		// iarm and iextra, while every other code is used directly as a row. With icomp {3,
    		// S.armname} and nplots 2, rows 3 and norgans become checked.
    		if (!(S.modelplot.icomp[i] == S.armname || S.modelplot.icomp[i] == S.lipid + A.NEXTRA - 1)) {
    			plotorgan[S.modelplot.icomp[i]] = true;
    		} else {
    			if (S.modelplot.icomp[i] == S.armname) {plotorgan[iarm] = true;}
        		if (S.modelplot.icomp[i] == S.lipid + A.NEXTRA - 1) {plotorgan[iextra] = true;}
    		}
    	}
    	// Only organ rows take their name from Convert and their unit from S.concunit; the artery,
    	// arm and extra rows then get fixed text in the unit column.
    	for(int i=0; i<norgans-1; i++) {
            data1[i][0] = Convert.conv_inttoname(i);    		
    		data1[i][1] = plotorgan[i];
    		data1[i][2] = S.concunit[i];    		
    	}
    	// The artery's row shows fixed text instead of its unit.
    	data1[S.artery][2] = "Same as vein";
    	
    	data1[iarm][0] = Convert.conv_inttoname(S.armname);
		data1[iarm][1] = plotorgan[iarm];
		data1[iarm][2] = "Same as vein";

    	data1[iextra][0] = Convert.conv_inttoname(S.lipid + A.NEXTRA - 1);
        data1[iextra][1] = plotorgan[iextra];
        data1[iextra][2] = "Same as adipose";
        
    	JTable table= new JTable(new MyTableModel());
        table.setPreferredScrollableViewportSize(new Dimension(500, 250));
        table.setFillsViewportHeight(true);

        JScrollPane scrollPane = new JScrollPane(table);

        add(scrollPane);
        add(notePane);

        //enable spread-sheet copy/paste 
       new ExcelAdapter(table);
    }
    class MyTableModel extends AbstractTableModel {
        private String[] columnNames = columnNames1;
        private Object[][] data = data1;
        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return data.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return data[row][col];
        }
        /**
         * The unit column is declared Integer so the table uses a numeric editor, although the
         * artery, arm and extra rows hold text in it.
         */
        Class[] types = new Class[] {java.lang.String.class, java.lang.Boolean.class, java.lang.Integer.class};  
        
        public Class getColumnClass(int columnIndex) {
            return types [columnIndex];
        }
        
// don't permit editing in the first column (row names) 
        public boolean isCellEditable(int row, int col) {
        	if (col <1) {
        		return false;
        	} else {
        		return true;
        	}       	        	
        }
        
        
        public void setValueAt(Object value, int row, int col) {
    
            if (DEBUG) {
                System.out.println("Setting value at " + row + "," + col
                                   + " to " + value
                                   + " (an instance of "
                                   + value.getClass() + ")");
            }
            
    		// The cell is stored and the table notified first; the updates to S below depend on
    		// which column was edited.
    		data[row][col] = value;
            fireTableCellUpdated(row, col);
            
    		String str = data[row][col].toString();
 
    		switch (col) {
    	       	// The flag is flipped rather than read from value, so it stays correct only while
    	       	// each edit of this column inverts the checkbox.
    	       	case 1:  plotorgan[row] = !plotorgan[row];    	       		
    			break;
    	       	// Unit codes reach S only for organ rows; edits on the extra and arm rows change
    	       	// the table alone. Text that is not an integer makes Integer.valueOf throw
    	       	// NumberFormatException.
    	       	case 2:  if (row < norgans-1) S.concunit[row] = Integer.valueOf(str);
    			break;
    		}
    		
    		if (col == 1) { //user changed whether 'organ plot' is checked
    			//loop through all possible organ/tissue locations and record those to be plotted
    			int ii = 0;
    			// Rebuilds icomp from scratch in row order, then appends the extra compartment and
    			// the arm, so nplots always equals the number of checked rows. For example, rows 2
    			// and 5 plus the arm give icomp {2, 5, S.armname} and nplots 3.
    			for (int i=0; i<norgans-1; i++) {
    				if (plotorgan[i]) {
    					S.modelplot.icomp[ii] = i;
    					ii++;
    				}
    			}
    			if (plotorgan[norgans-1]) { S.modelplot.icomp[ii] = S.lipid+A.NEXTRA-1; ii++; }
    			if (plotorgan[norgans]) { S.modelplot.icomp[ii] = S.armname; ii++; }
    			S.modelplot.nplots = ii;
    		}
    			
            if (DEBUG) {
                System.out.println("New value of data:");
                printDebugData();
            }
        }

        /**
         * Prints every cell to standard output, row by row, and is called only when DEBUG is set.
         */
        private void printDebugData() {
            int numRows = getRowCount();
            int numCols = getColumnCount();

            for (int i=0; i < numRows; i++) {
                System.out.print("    row " + i + ":");
                for (int j=0; j < numCols; j++) {
                    System.out.print("  " + data[i][j]);
                }
                System.out.println();
            }
            System.out.println("--------------------------");
    }
  }

    /**
     * Create the GUI and show it.  For thread safety,
     * this method should be invoked from the
     * event-dispatching thread.
     */
    public static void createAndShowGUI() {
        //Create and set up the window.
        JFrame frame = new JFrame("Plot Organ Table");
        frame.setLocation(200, 200);

        //Create and set up the content pane.
        PlotOrganTable newContentPane = new PlotOrganTable();
        newContentPane.setOpaque(true); //content panes must be opaque
        frame.setContentPane(newContentPane);
        
        //Display the window.
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * Defers building the window to the event-dispatch thread, where Swing components are meant to
     * be created.
     */
    public static void main(String[] args) {
        //Schedule a job for the event-dispatching thread:
        //creating and showing this application's GUI.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                createAndShowGUI();
            }
        });
    }
}
