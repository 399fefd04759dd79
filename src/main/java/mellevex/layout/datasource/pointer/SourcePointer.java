package mellevex.layout.datasource.pointer;

/** Points a layout's repeat at its data source. */
public class SourcePointer {
}
