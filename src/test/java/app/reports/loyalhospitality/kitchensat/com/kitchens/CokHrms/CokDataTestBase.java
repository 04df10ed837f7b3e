package app.reports.loyalhospitality.kitchensat.com.kitchens.CokHrms;

import app.reports.loyalhospitality.kitchensat.com.kitchens.KitchensTestBase;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.Before;

/**
 * Adds the COK HRMS answers of src/test/resources/cokhrms (and its sample user, who holds the
 * HRMS permissions) to the stand-in's data of each test.
 */
public abstract class CokDataTestBase extends KitchensTestBase {

    @Before
    public void addCokData() throws Exception {
        try (Stream<Path> files = Files.list(Paths.get("src/test/resources/cokhrms"))) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Files.copy(p, new File(data, p.getFileName().toString()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
