/*
 * Keeps three ints and three booleans as a single record in the RMS store "swapData". save writes
 * values and then flags through a DataOutputStream into that record, and load reads them back in
 * the same order. When the store is empty, load resets the arrays to defaults and saves them.
 * Errors are swallowed, which leaves the arrays as they were at the point of failure. The private
 * index field is the loop counter shared by both paths.
 */
package Castle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

final class SwapDataStore
{
	int values[];
	boolean flags[];
	private int index;
	/**
	 * Set by save just before writeRecord; it picks between adding a record and replacing one.
	 */
	private boolean firstSave;

	private byte[] serialize()
	{
		byte recordData[] = null;
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		try
		{
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);

			// Written as the ints and then the booleans, which is 3*4 + 3 = 15 bytes; load must
			// read them in this same order.
			for (index = 0; index < values.length; index++)
			{
				dos.writeInt(values[index]);
			}

			for (index = 0; index < flags.length; index++)
			{
				dos.writeBoolean(flags[index]);
			}

			// If writing throws, recordData stays null.
			recordData = baos.toByteArray();
		}
		catch (Exception e)
		{
		}
		finally
		{
			try
			{
				dos.close();
			}
			catch (Exception e)
			{
			}
			try
			{
				baos.close();
			}
			catch (Exception exception)
			{
			}
		}

		return recordData;
	}

	/**
	 * When the store is empty, it adds a new record, which RMS numbers 1; otherwise it overwrites
	 * record 1.
	 */
	private void writeRecord(RecordStore recordStore, byte[] recordData, int recordId)
	{
		try
		{
			if (firstSave)
			{
				recordStore.addRecord(recordData, 0, recordData.length);
			}
			else
			{
				recordStore.setRecord(1, recordData, 0, recordData.length);
			}
		}
		catch (RecordStoreNotFoundException e)
		{
		}
		catch (Exception e)
		{
		}
	}

	public final void save()
	{
		try
		{
			// The true argument creates the store if it does not exist.
			RecordStore recordStore = RecordStore.openRecordStore("swapData", true);			
			if (recordStore.getNumRecords() <= 0)
			{
				firstSave = true;
			}
			else
			{
				firstSave = false;
			}

			byte[] recordData = serialize();
			writeRecord(recordStore, recordData, 1);
			recordStore.closeRecordStore();
		}
		catch (Exception e)
		{
		}
	}

	public final void load()
	{
		try
		{
			RecordStore recordStore = RecordStore.openRecordStore("swapData", true);

			// When the store is empty, it closes the store, sets every value to 0 and every flag
			// to true, and then calls save, which reopens the store and writes the first record.
			if (recordStore.getNumRecords() <= 0)
			{
				recordStore.closeRecordStore();
				for (index = 0; index < values.length; index++)
				{
					values[index] = 0;
				}
				for (index = 1; index < flags.length; index++)
				{
					flags[index] = true;
				}
				flags[0] = true;
				save();
				return;
			}
			byte[] savedData = recordStore.getRecord(1);
			DataInputStream dis = null;
			try
			{
				dis = new DataInputStream(new ByteArrayInputStream(savedData));
				// If the read stops early, the fields not yet read keep their old values.
				for (index = 0; index < values.length; index++)
				{
					values[index] = dis.readInt();
				}
				for (index = 0; index < flags.length; index++)
				{
					flags[index] = dis.readBoolean();
				}
			}
			catch (Exception e)
			{
			}
			finally
			{
				try
				{
					dis.close();
				}
				catch (Exception e)
				{
				}
			}
			recordStore.closeRecordStore();
		}
		catch (Exception e)
		{
		}
	}

	SwapDataStore()
	{
		values = new int[3];
		flags = new boolean[3];
	}
}
