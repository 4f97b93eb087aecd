/*
 * Shows and edits the list of data files run in sequence, with each file's end time. It keeps the
 * shared static fields S.nsequence, S.sequencefile and S.endtime in step with a two-column table.
 * The table is filled from S when the frame is built. Typing a new count and leaving the text
 * field resizes the table and blanks its rows, and leaving the table copies every row back into S.
 * Edits therefore reach S only through these focus-lost handlers.
 */
package valroVia;

import javax.swing.table.DefaultTableModel;

import lorvemex.S;

public class timeDependentTable extends javax.swing.JFrame {

	private DefaultTableModel tablemodel;

    public timeDependentTable() {
        initComponents();
    }

    private void initComponents() {
    	setLocation(200,250);

        tablePane = new javax.swing.JScrollPane();
        fileTable = new javax.swing.JTable();
        countField = new javax.swing.JTextField();
        notePane = new javax.swing.JScrollPane();
        noteArea = new javax.swing.JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        // S.sequencefile and S.endtime must each hold at least S.nsequence entries here.
        Object[][] data = new Object[S.nsequence][2];
        for(int i = 0;i < S.nsequence;i++){
        	data[i][0] = S.sequencefile[i];
        	data[i][1] = S.endtime[i];
        }
        String[] labels = new String[2];
        labels[0] = "File Name";
        labels[1] = "End Time";
        // Declaring column 1 as Double makes the table render and edit end times as numbers.
        tablemodel = new DefaultTableModel(data,labels) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.Double.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        };

        fileTable.setModel(tablemodel);
        fileTable.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                fileTablePropertyChange(evt);
            }
        });
        tablePane.setViewportView(fileTable);

        countField.setText(String.valueOf(S.nsequence));
        countField.setBorder(javax.swing.BorderFactory.createTitledBorder("# Data Files"));
        countField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                countFieldFocusLost(evt);
            }
        });
        fileTable.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
            	fileTableFocusLost(evt);
            }
        });

        noteArea.setColumns(20);
        noteArea.setRows(5);
        noteArea.setText("IMPORTANT:First Input the number of sequentially called data files\nThen click HERE\nThen input the file name (with the complete path) and the end time (min) for the file\n  Important must 'Enter' to register change\n   Note: Can copy (Ctrl c) and paste (Ctrl v) to and from Excel file." 
        		+ "\n  Note: must double click in the table to edit.");
        noteArea.setBorder(javax.swing.BorderFactory.createTitledBorder("Sequential Data Files"));
        notePane.setViewportView(noteArea);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(countField, javax.swing.GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(tablePane, javax.swing.GroupLayout.PREFERRED_SIZE, 320, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addComponent(notePane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 413, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(notePane, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(countField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(270, Short.MAX_VALUE))
                    .addComponent(tablePane, javax.swing.GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE))
            )
        );

        pack();
        new ExcelAdapterString(fileTable);
    }

    /**
     * Only logs which cell is being edited; a row of -1 means no edit is in progress.
     */
    private void fileTablePropertyChange(java.beans.PropertyChangeEvent evt) {                                       

    	int row = fileTable.getEditingRow();
    	int col = fileTable.getEditingColumn();
    	if(row >= 0){
    		System.out.println("Setting value at " + row + "," + col);
    	}
   }                                      

    /**
     * Throws NumberFormatException unless the field holds a whole number. Rows are reset only when
     * the count really changes; then sequencefile and S.endtime become fresh arrays of the new size.
     */
    private void countFieldFocusLost(java.awt.event.FocusEvent evt) {                                         

    	int oldnsequence = S.nsequence;
    	S.nsequence = Integer.parseInt(countField.getText());
    	System.out.println(" In focus lost");
    	if(S.nsequence != oldnsequence){
    		tablemodel.setRowCount(S.nsequence);
    		S.sequencefile = new String[S.nsequence];
    		S.endtime = new double[S.nsequence];
    		for(int i = 0;i < S.nsequence;i++){
    			// Both cells get the Integer 0, which fileTableFocusLost later reads back as "0" and
    			// parses to an end time of 0.0.
    			tablemodel.setValueAt(0,i,0);
    			tablemodel.setValueAt(0,i,1);
    		}

    	}
    }                                        
    /**
     * Reads every row through toString and Double.parseDouble, so a null cell or a non-numeric end
     * time throws before later rows are stored.
     */
    private void fileTableFocusLost(java.awt.event.FocusEvent evt){
    	for(int i = 0;i < S.nsequence;i++){
    		S.sequencefile[i] = fileTable.getValueAt(i,0).toString();
    		S.endtime[i] = Double.parseDouble(fileTable.getValueAt(i,1).toString());
    	}
    }

    /**
     * Starts the frame on the event dispatch thread.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
            	new timeDependentTable().setVisible(true);
            }
        });
    }
 
    private javax.swing.JScrollPane tablePane;
    private javax.swing.JScrollPane notePane;
    private javax.swing.JTable fileTable;
    private javax.swing.JTextArea noteArea;
    private javax.swing.JTextField countField;
}
